package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's helper: the package name of the running activity.
 */
public class Cocos2dxHelper {
    public static String getCocos2dxPackageName() {
        return Cocos2dxActivity.getContext().getPackageName();
    }
}
