/*
 * Checks interstitial and rewarded ads: their native reports and the order they arrive in, show
 * calls from another thread, a show that fails, the AppLovin interstitial fallback, and the paid
 * event fields when an ad carries no response info.
 */
package com.obralix.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.obralix.AdmobHelper;
import com.obralix.GameTestBase;

import java.util.Arrays;

import org.junit.Test;

import standin.AdInventory;
import standin.NativeSide;

public class FullScreenAdsTest extends GameTestBase {
    /**
     * The id InterstitialAppLovin passes to its MaxInterstitialAd.
     */
    private static final String APPLOVIN_UNIT = "YOUR_APPLOVIN_INTER_AD_UNIT_ID";

    @Test
    public void interstitialLoadsPaysAndCloses() throws Exception {
        AdInventory.put("inter", creative("com.x.Adapter"));
        Activity activity = start();
        Interstitial interstitial = new Interstitial(activity, "inter", 1);
        interstitial.load();
        waitFor("native Interstitial.onLoaded(1)");
        assertTrue(interstitial.hasAd());
        interstitial.show();
        waitFor("native Interstitial.onClosed(1, true)");
        // The exact list fixes the order: load report, then paid event, then a close with true for
        // a dismissed ad.
        assertEquals(Arrays.asList("native Interstitial.onLoaded(1)",
                "native AdmobHelper.nativeOnPaidEvent(inter, 1500, USD, 1, com.x.Adapter)",
                "native Interstitial.onClosed(1, true)"), NativeSide.CALLS);
    }

    @Test
    public void secondShowFromTheGameThreadBeforeTheFirstRanShowsOnce() throws Exception {
        AdInventory.Creative creative = creative("com.x.Adapter");
        creative.rewardAmount = 10;
        AdInventory.put("inter", creative);
        AdInventory.put("reward", creative);
        Activity activity = start();
        Interstitial interstitial = new Interstitial(activity, "inter", 1);
        Rewarded rewarded = new Rewarded(activity, 2, "reward");
        interstitial.load();
        rewarded.load();
        waitFor("native Interstitial.onLoaded(1)");
        waitFor("native Rewarded.onLoaded(2)");
        // Both shows of each ad are called off the main thread before the looper has run any of
        // the posted work; each ad must still report its close.
        Thread game = new Thread(() -> {
            interstitial.show();
            interstitial.show();
            rewarded.show();
            rewarded.show();
        });
        game.start();
        game.join();
        waitFor("native Interstitial.onClosed(1, true)");
        waitFor("native Rewarded.onClosed(2, 10)");
    }

    @Test
    public void interstitialThatFailsToShowClosesUndismissed() throws Exception {
        AdInventory.put("inter", creative("com.x.Adapter"));
        Activity activity = start();
        Interstitial interstitial = new Interstitial(activity, "inter", 1);
        interstitial.load();
        waitFor("native Interstitial.onLoaded(1)");
        // A finished activity makes the show fail, which must still reach the native side as a
        // close with false.
        activity.finish();
        interstitial.show();
        waitFor("native Interstitial.onClosed(1, false)");
    }

    @Test
    public void withoutGoogleAdTheAppLovinInterstitialShowsOnceThenHasNone() throws Exception {
        AdInventory.put(APPLOVIN_UNIT, creative(null));
        Activity activity = start();
        Interstitial interstitial = new Interstitial(activity, "unknown", 1);
        interstitial.load();
        waitFor("native Interstitial.onFailedToLoad(1, 3)");
        // The Google load failed, so hasAd is true only through the AppLovin ad.
        assertTrue(interstitial.hasAd());
        interstitial.show();
        waitFor("native Interstitial.onClosed(1, true)");
        assertFalse(interstitial.hasAd());
        // With the AppLovin ad used up, the show fails and reports false, as onAdDisplayFailed in
        // InterstitialAppLovin does.
        interstitial.show();
        waitFor("native Interstitial.onClosed(1, false)");
    }

    @Test
    public void rewardedClosesWithTheAmountOfItsShowOnly() throws Exception {
        AdInventory.Creative creative = creative("com.x.Adapter");
        creative.rewardAmount = 10;
        AdInventory.put("reward", creative);
        Activity activity = start();
        Rewarded rewarded = new Rewarded(activity, 1, "reward");
        rewarded.load();
        waitFor("native Rewarded.onLoaded(1)");
        rewarded.show();
        waitFor("native Rewarded.onClosed(1, 10)");
        // A second show without a new load earns nothing, so the close reports 0.
        rewarded.show();
        waitFor("native Rewarded.onClosed(1, 0)");
        // An empty unit id is expected to fail with code 1, unlike the 3 of an unknown unit.
        new Rewarded(activity, 2, "").load();
        waitFor("native Rewarded.onFailedToLoad(2, 1)");
        assertTrue(NativeSide.CALLS.contains("native AdmobHelper.nativeOnPaidEvent(reward, 1500, USD, 1, com.x.Adapter)"));
    }

    @Test
    public void paidEventsWithoutResponseInfoNameNoAdapter() throws Exception {
        Activity activity = start();
        // AdValue takes precision, currency and micros, which are reported in the order micros,
        // currency, precision: 20, EUR, 2.
        AdValue value = new AdValue(2, "EUR", 20);
        AdView banner = new AdView(activity);
        banner.setAdUnitId("banner");
        AdmobHelper.onPaidEvent(banner, value);
        AdmobHelper.onPaidEvent("native", null, value);
        // A banner that never loaded and a null native ad have no response info, so N/A takes the
        // adapter's place; the app open ad built with a creative reports its adapter.
        AdmobHelper.onPaidEvent(new AppOpenAd("open", creative("com.x.Open")), value);
        idle();
        assertEquals(Arrays.asList("native AdmobHelper.nativeOnPaidEvent(banner, 20, EUR, 2, N/A)",
                "native AdmobHelper.nativeOnPaidEvent(native, 20, EUR, 2, N/A)",
                "native AdmobHelper.nativeOnPaidEvent(open, 20, EUR, 2, com.x.Open)"), NativeSide.CALLS);
    }
}
