/*
 * Checks the native ad: text truncation, which views show for an ad with or without a store, the
 * tint and background for the style passed to create, placement by setSizeAndPosition, the failure
 * code, a load dropped by destroy, and a reload after a click.
 */
package com.obralix.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.two.legend.ninja.warrior.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.obralix.GameTestBase;

import org.junit.Test;

import standin.AdInventory;
import standin.NativeSide;

public class NativeTest extends GameTestBase {
    private static final String HEADLINE = "Ninja Legends: the shadow warriors";
    private static final String BODY = "Fight through a hundred levels of ninja action, "
            + "gather scrolls and swords, and beat the shadow clan's last master.";

    /**
     * With a store the creative has no icon or media, so one helper covers both layouts.
     */
    private static AdInventory.Creative nativeCreative(String store) {
        AdInventory.Creative creative = creative("com.x.Adapter");
        creative.headline = HEADLINE;
        creative.body = BODY;
        creative.callToAction = "Install";
        creative.store = store;
        creative.starRating = 3.7;
        creative.hasIcon = store == null;
        creative.hasMedia = store == null;
        return creative;
    }

    private static int visibility(View adView, int id) {
        return adView.findViewById(id).getVisibility();
    }

    @Test
    public void loadedAdFillsAPlacedTintedViewForItsScreen() throws Exception {
        AdInventory.put("native", nativeCreative(null));
        Activity activity = start();
        Native ad = new Native(activity, 1);
        ad.create("native", 2, false);
        // Size and position go in as pixels; the negative x is expected to become a left margin of
        // 0, while y of 40 stays 40.
        ad.setSizeAndPosition(300, 200, -10, 40);
        ad.load();
        waitFor("native Native.onLoaded(1)");
        waitFor("native AdmobHelper.nativeOnPaidEvent(native, 1500, USD, 1, com.x.Adapter)");
        ad.show();
        NativeAdView view = shown(activity, NativeAdView.class);
        // Headlines longer than 30 characters keep the first 30 and gain an ellipsis; bodies are
        // cut at 90 the same way.
        assertEquals(HEADLINE.substring(0, 30) + "...", ((TextView) view.getHeadlineView()).getText().toString());
        assertEquals(BODY.substring(0, 90) + "...", ((TextView) view.getBodyView()).getText().toString());
        // Without a store, the stars are hidden and the icon and image show.
        assertEquals(View.GONE, visibility(view, R.id.star_layout));
        assertEquals(View.VISIBLE, visibility(view, R.id.ad_app_icon));
        assertEquals(View.VISIBLE, visibility(view, R.id.ad_image));
        // These tint and background colors are expected for style 2; the store test, with style 4,
        // expects no tint list.
        assertEquals(0xFF0A9224, view.getCallToActionView().getBackgroundTintList().getDefaultColor());
        assertEquals(0x80323232, ((ColorDrawable) view.getBackground()).getColor());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals(0, params.leftMargin);
        assertEquals(40, params.topMargin);
    }

    @Test
    public void adWithAStoreShowsItsStarsInsteadOfTheBody() throws Exception {
        AdInventory.put("native", nativeCreative("Google Play"));
        Activity activity = start();
        Native ad = new Native(activity, 1);
        ad.create("native", 4, false);
        ad.load();
        waitFor("native Native.onLoaded(1)");
        ad.show();
        NativeAdView view = shown(activity, NativeAdView.class);
        assertEquals(View.GONE, view.getBodyView().getVisibility());
        assertEquals(View.GONE, view.getIconView().getVisibility());
        assertEquals(View.GONE, view.getMediaView().getVisibility());
        assertNull(view.getCallToActionView().getBackgroundTintList());
        LinearLayout stars = view.findViewById(R.id.star_layout);
        assertEquals(View.VISIBLE, stars.getVisibility());
        // A rating of 3.7 shows three of the five stars, so the count is truncated, not rounded.
        for (int i = 0; i < 5; i++) {
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, stars.getChildAt(i).getVisibility());
        }
    }

    @Test
    public void failedLoadReportsItsCode() throws Exception {
        Native ad = new Native(start(), 1);
        // No inventory entry exists for this unit, so the load fails with code 3, as banner and
        // interstitial loads do.
        ad.create("unknown", 0, false);
        ad.load();
        waitFor("native Native.onFailedToLoad(1, 3)");
    }

    @Test
    public void adLoadedAfterDestroyIsDropped() throws Exception {
        AdInventory.put("native", nativeCreative(null));
        Native ad = new Native(start(), 1);
        ad.create("native", 0, false);
        ad.load();
        // Destroyed before the looper ran the load's callback, so the arriving ad must be dropped
        // with no report at all, paid event included.
        ad.destroy();
        idle();
        assertFalse(ad.hasAd());
        assertEquals(0, NativeSide.CALLS.size());
    }

    @Test
    public void clickReportsAndLoadsAFreshAd() throws Exception {
        AdInventory.put("native", nativeCreative(null));
        Activity activity = start();
        Native ad = new Native(activity, 1);
        ad.create("native", 1, true);
        ad.load();
        waitFor("native Native.onLoaded(1)");
        ad.show();
        // Cleared so the onLoaded awaited next is the reload after the click, not the first load.
        NativeSide.CALLS.clear();
        shown(activity, NativeAdView.class).performClick();
        waitFor("native Native.onClicked(1)");
        waitFor("native Native.onLoaded(1)");
    }
}
