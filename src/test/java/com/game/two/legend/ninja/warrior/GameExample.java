/*
 * Runs one game session through every ad format in the order the game would use them: start-up
 * waits for consent and the SDK start, then the device helpers, a banner, an interstitial with its
 * AppLovin fallback, a rewarded ad and a native ad. Inventory entries are keyed by ad unit id and
 * must be put before start(), because each unit named later is looked up there. Each step moves on
 * only through waitFor, which runs the main looper until the given native call is recorded, so the
 * Java side must have reported back first.
 */
package com.game.two.legend.ninja.warrior;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.obralix.GameTestBase;
import com.obralix.ObralixHelper;
import com.obralix.admob.Banner;
import com.obralix.admob.Interstitial;
import com.obralix.admob.Native;
import com.obralix.admob.Rewarded;

import org.junit.Test;

import standin.AdInventory;
import standin.NativeSide;

/**
 * Plays the game's C++ part: starts the game, fills the stand-in ad inventory, and calls the Java
 * side as the game does. Each call that the native side receives is printed as "native ...".
 */
public class GameExample extends GameTestBase {
    @Test
    public void play() throws Exception {
        // Reported as the mediation adapter in the paid events of the Google units; the AppLovin
        // entries pass null instead.
        String adMob = "com.google.ads.mediation.admob.AdMobAdapter";
        AdInventory.put("banner-unit", creative(adMob));
        AdInventory.put("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", creative(null));
        AdInventory.put("inter-unit", creative(adMob));
        // This is the id InterstitialAppLovin hardcodes, so the fallback interstitial finds this
        // creative.
        AdInventory.put("YOUR_APPLOVIN_INTER_AD_UNIT_ID", creative(null));
        AdInventory.Creative rewardedCreative = creative(adMob);
        rewardedCreative.rewardAmount = 10;
        AdInventory.put("rewarded-unit", rewardedCreative);
        AdInventory.Creative nativeCreative = creative(adMob);
        nativeCreative.headline = "Ninja Legends: the shadow warriors";
        nativeCreative.body = "Fight through a hundred levels of ninja action, "
                + "gather scrolls and swords, and beat the shadow clan's last master.";
        nativeCreative.callToAction = "Install";
        nativeCreative.hasIcon = true;
        AdInventory.put("native-unit", nativeCreative);
        System.out.println("== start: consent, then the ad SDKs");
        AppActivity activity = start();

        System.out.println("== device helpers");
        System.out.println("isNetworkConnected: " + ObralixHelper.isNetworkConnected());
        ObralixHelper.showWifiPopup();
        System.out.println("showWifiPopup started: " + shadowOf(activity).getNextStartedActivity().getAction());
        System.out.println("getAppFirstInstallTime: " + ObralixHelper.getAppFirstInstallTime());

        System.out.println("== banner");
        Banner banner = new Banner(activity, 1);
        banner.create("banner-unit", 1);
        banner.load();
        waitFor("native Banner.onLoaded(1)");
        // Position code 1 is bottom center in Utils.getLayoutGravityForPositionCode.
        banner.setPosition(1);
        banner.show();
        System.out.println("banner size in pixels: " + banner.getWidthInPixels() + " x " + banner.getHeightInPixels());
        shown(activity, AdView.class).performClick();
        waitFor("native Banner.onClicked(1)");
        banner.hide();
        banner.destroy();
        idle();

        System.out.println("== interstitial, then its AppLovin fallback");
        Interstitial interstitial = new Interstitial(activity, "inter-unit", 2);
        interstitial.load();
        waitFor("native Interstitial.onLoaded(2)");
        interstitial.show();
        waitFor("native Interstitial.onClosed(2, true)");
        // Whether an ad remains after the Google one was shown depends on the AppLovin fallback
        // filled above.
        System.out.println("hasAd after the Google ad was shown: " + interstitial.hasAd());
        // No native call is awaited for this second show; idle only runs what it posted on the
        // main looper.
        interstitial.show();
        idle();

        System.out.println("== rewarded");
        Rewarded rewarded = new Rewarded(activity, 3, "rewarded-unit");
        rewarded.load();
        waitFor("native Rewarded.onLoaded(3)");
        rewarded.show();
        waitFor("native Rewarded.onClosed(3, 10)");

        System.out.println("== native ad on the win screen");
        Native nativeAd = new Native(activity, 4);
        nativeAd.create("native-unit", 2, true);
        // These values go in as pixels; NativeTest expects a width of 300 to stay 300 on the
        // layout.
        nativeAd.setSizeAndPosition(600, 400, 0, 100);
        nativeAd.load();
        waitFor("native Native.onLoaded(4)");
        nativeAd.show();
        NativeAdView view = shown(activity, NativeAdView.class);
        System.out.println("headline: " + ((TextView) view.getHeadlineView()).getText());
        System.out.println("body: " + ((TextView) view.getBodyView()).getText());
        System.out.println("call to action: " + ((TextView) view.getCallToActionView()).getText());
        // Cleared so that the onLoaded awaited after the click is the reload the click starts, not
        // the first load.
        NativeSide.CALLS.clear();
        view.performClick();
        waitFor("native Native.onClicked(4)");
        waitFor("native Native.onLoaded(4)");
        nativeAd.hide();
        nativeAd.destroy();
    }
}
