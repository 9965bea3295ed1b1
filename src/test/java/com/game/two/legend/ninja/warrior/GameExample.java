package com.game.two.legend.ninja.warrior;

import com.obralix.GameTestBase;

import org.junit.Test;

/**
 * Plays the game's C++ part: starts the game, fills the stand-in ad inventory, and calls the Java
 * side as the game does. Each call that the native side receives is printed as "native ...".
 */
public class GameExample extends GameTestBase {
    @Test
    public void play() throws Exception {
        System.out.println("== start: consent, then the ad SDKs");
        start();
        waitFor("native AdmobHelper.nativeOnInitialized()");
    }
}
