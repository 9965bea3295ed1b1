/*
 * Shows nothing: unlike the AppLovin SDK, where onAdHidden waits until the user closes the ad,
 * both callbacks are posted at once.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.AdInventory;

/**
 * Stand-in for the AppLovin MAX SDK's interstitial, served by the stand-in inventory. Showing it
 * posts onAdDisplayed then onAdHidden, or onAdDisplayFailed when no ad is ready.
 */
public class MaxInterstitialAd {
    private final String mAdUnitId;
    private MaxAdListener mListener;
    private MaxAd mAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        mAdUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdInventory.load(mAdUnitId, true, creative -> {
            mAd = new MaxAd(mAdUnitId);
            mListener.onAdLoaded(mAd);
        }, (code, message) -> mListener.onAdLoadFailed(mAdUnitId, new MaxError(code, message)));
    }

    public boolean isReady() {
        return mAd != null;
    }

    public void showAd() {
        MaxAd ad = mAd;
        mAd = null;
        if (ad == null) {
            AdInventory.post(() -> mListener.onAdDisplayFailed(null, new MaxError(-24, "Ad not ready")));
            return;
        }
        AdInventory.post(() -> mListener.onAdDisplayed(ad));
        AdInventory.post(() -> mListener.onAdHidden(ad));
    }
}
