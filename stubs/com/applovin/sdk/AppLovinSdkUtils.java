package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK's utilities: a tablet has a smallest width of 600 dp or more. */
public class AppLovinSdkUtils {
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
