package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin SDK's start-up configuration: the SDK key and mediation provider. */
public class AppLovinSdkInitializationConfiguration {
    final String mSdkKey;
    final String mMediationProvider;

    private AppLovinSdkInitializationConfiguration(Builder builder) {
        mSdkKey = builder.mSdkKey;
        mMediationProvider = builder.mMediationProvider;
    }

    public static Builder builder(String sdkKey, Context context) {
        return new Builder(sdkKey);
    }

    public static class Builder {
        private final String mSdkKey;
        private String mMediationProvider;

        private Builder(String sdkKey) {
            mSdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            mMediationProvider = mediationProvider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}
