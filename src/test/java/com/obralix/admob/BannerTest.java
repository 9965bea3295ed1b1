/*
 * Checks the banner at density xhdpi, where one dp is two pixels: load and paid reports, placement
 * by position code and by offset, the AppLovin fallback after a failed load, and a reload after a
 * click.
 */
package com.obralix.admob;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.obralix.GameTestBase;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.AdInventory;
import standin.NativeSide;

@Config(qualifiers = "xhdpi")
public class BannerTest extends GameTestBase {
    @Test
    public void loadedBannerReportsPaysAndShowsWhereItIsPut() throws Exception {
        AdInventory.put("banner", creative("com.x.Adapter"));
        Activity activity = start();
        Banner banner = new Banner(activity, 1);
        banner.create("banner", 0);
        banner.load();
        waitFor("native Banner.onLoaded(1)");
        // The paid event lists unit id, value micros, currency, precision and adapter, matching
        // the creative built in GameTestBase.
        waitFor("native AdmobHelper.nativeOnPaidEvent(banner, 1500, USD, 1, com.x.Adapter)");
        // 640 by 100 pixels at density 2 is a 320 by 50 dp banner.
        assertEquals(640f, banner.getWidthInPixels(), 0);
        assertEquals(100f, banner.getHeightInPixels(), 0);

        banner.setPosition(5);
        banner.show();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shown(activity, AdView.class).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, params.gravity);

        // In offset mode the negative x is expected to give a left margin of 0, and y of 20
        // becomes 40 pixels, as dip2px gives 20 * 2 + 0.5 truncated to 40; gravity is top left.
        banner.setPosition(-5, 20);
        params = (FrameLayout.LayoutParams) shown(activity, AdView.class).getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(0, params.leftMargin);
        assertEquals(40, params.topMargin);
    }

    @Test
    public void failedLoadReportsItsCodeAndTheAppLovinBannerStandsIn() throws Exception {
        AdInventory.put("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", creative(null));
        Activity activity = start();
        Banner banner = new Banner(activity, 1);
        // No inventory entry exists for this unit, so the load fails and reports code 3.
        banner.create("unknown", 0);
        banner.load();
        waitFor("native Banner.onFailedToLoad(1, 3)");

        banner.show();
        shown(activity, MaxAdView.class);
        assertEquals(640f, banner.getWidthInPixels(), 0);
        assertEquals(100f, banner.getHeightInPixels(), 0);
    }

    @Test
    public void clickReportsAndReloads() throws Exception {
        AdInventory.put("banner", creative("com.x.Adapter"));
        Activity activity = start();
        Banner banner = new Banner(activity, 1);
        banner.create("banner", 1);
        banner.load();
        waitFor("native Banner.onLoaded(1)");
        banner.show();
        shown(activity, AdView.class).performClick();
        waitFor("native Banner.onClicked(1)");
        idle();
        // Two onLoaded reports are expected: the first load and the one the click starts.
        assertEquals(2, Collections.frequency(NativeSide.CALLS, "native Banner.onLoaded(1)"));
    }
}
