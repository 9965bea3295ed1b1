package com.game.two.legend.ninja.warrior;

import android.os.Bundle;

import com.obralix.AdmobHelper;
import com.obralix.ObralixHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: starts the helpers that the game's native code calls.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObralixHelper.init();
        AdmobHelper.init();
    }
}
