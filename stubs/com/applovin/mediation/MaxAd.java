package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's loaded ad. */
public class MaxAd {
    private final String mAdUnitId;

    public MaxAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }
}
