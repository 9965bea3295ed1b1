package com.game.two.legend.ninja.warrior;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.obralix.GameTestBase;
import com.obralix.ObralixHelper;
import com.obralix.admob.Banner;

import org.junit.Test;

import standin.AdInventory;

/**
 * Plays the game's C++ part: starts the game, fills the stand-in ad inventory, and calls the Java
 * side as the game does. Each call that the native side receives is printed as "native ...".
 */
public class GameExample extends GameTestBase {
    @Test
    public void play() throws Exception {
        System.out.println("== start: consent, then the ad SDKs");
        AdInventory.put("banner-unit", creative("com.google.ads.mediation.admob.AdMobAdapter"));
        AdInventory.put("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", creative(null));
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
        banner.setPosition(1);
        banner.show();
        System.out.println("banner size in pixels: " + banner.getWidthInPixels() + " x " + banner.getHeightInPixels());
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        waitFor("native Banner.onClicked(1)");
        banner.hide();
        banner.destroy();
        idle();
    }
}
