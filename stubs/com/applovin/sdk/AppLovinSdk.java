/*
 * getInstance gives a new object on each call, unlike the AppLovin SDK, which keeps a single
 * shared instance.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the AppLovin SDK's start-up: the listener hears the configuration it asked for. */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public void initialize(AppLovinSdkInitializationConfiguration initConfiguration,
                           SdkInitializationListener listener) {
        AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(initConfiguration);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }
}
