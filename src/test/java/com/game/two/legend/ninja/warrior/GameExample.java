package com.game.two.legend.ninja.warrior;

import static org.robolectric.Shadows.shadowOf;

import com.obralix.GameTestBase;
import com.obralix.ObralixHelper;

import org.junit.Test;

/**
 * Plays the game's C++ part: starts the game, fills the stand-in ad inventory, and calls the Java
 * side as the game does. Each call that the native side receives is printed as "native ...".
 */
public class GameExample extends GameTestBase {
    @Test
    public void play() throws Exception {
        System.out.println("== start: consent, then the ad SDKs");
        AppActivity activity = start();

        System.out.println("== device helpers");
        System.out.println("isNetworkConnected: " + ObralixHelper.isNetworkConnected());
        ObralixHelper.showWifiPopup();
        System.out.println("showWifiPopup started: " + shadowOf(activity).getNextStartedActivity().getAction());
        System.out.println("getAppFirstInstallTime: " + ObralixHelper.getAppFirstInstallTime());
    }
}
