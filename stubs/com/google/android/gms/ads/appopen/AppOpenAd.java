package com.google.android.gms.ads.appopen;

import standin.AdInventory;
import standin.FullScreenAd;

/** Stand-in for the Google Mobile Ads SDK's app open ad: its unit and response info. */
public class AppOpenAd extends FullScreenAd {
    public AppOpenAd(String adUnitId, AdInventory.Creative creative) {
        super(adUnitId, creative);
    }
}
