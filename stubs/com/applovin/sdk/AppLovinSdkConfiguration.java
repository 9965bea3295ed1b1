package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's configuration once started: what was asked at start-up. */
public class AppLovinSdkConfiguration {
    private final AppLovinSdkInitializationConfiguration mInitConfiguration;

    AppLovinSdkConfiguration(AppLovinSdkInitializationConfiguration initConfiguration) {
        mInitConfiguration = initConfiguration;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{sdkKey=" + mInitConfiguration.mSdkKey
                + ", mediationProvider=" + mInitConfiguration.mMediationProvider + "}";
    }
}
