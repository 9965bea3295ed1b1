package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's listener of banner and native ad events. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
