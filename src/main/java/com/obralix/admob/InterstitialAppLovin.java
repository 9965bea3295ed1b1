/*
 * Wraps one AppLovin MAX interstitial for the game. load() starts at most one load at a time on
 * the UI thread, and show() stores the caller's listener before asking the ad to show. Load
 * results only clear the isLoading flag. A failed display reports false to the stored listener and
 * hiding the ad reports true, so show() must run before either of those callbacks.
 */
package com.obralix.admob;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Interstitial shown through one MaxInterstitialAd. The class is also the ad's listener, and
 * tells the listener given to show() whether the ad was shown and closed.
 */
public class InterstitialAppLovin implements MaxAdListener {
    public interface OnClosedListener {
        void onClosed(boolean closed);
    }

    private final Activity activity;

    /**
     * Set by load() and cleared by either load outcome, so a failed load lets a later load() try
     * again.
     */
    private boolean isLoading;

    /**
     * Set by show(); the display-failed and hidden callbacks read it.
     */
    private OnClosedListener closedListener;

    private final MaxInterstitialAd interstitialAd;

    public InterstitialAppLovin(Activity activity) {
        this.activity = activity;
        interstitialAd = new MaxInterstitialAd("YOUR_APPLOVIN_INTER_AD_UNIT_ID", activity);
        interstitialAd.setListener(this);
    }

    public boolean hasAd() {
        return interstitialAd.isReady();
    }

    public void load() {
        // Skips when a load is already running or an ad is ready, so repeated calls start at most
        // one request.
        if (!isLoading && !interstitialAd.isReady()) {
            isLoading = true;
            activity.runOnUiThread(interstitialAd::loadAd);
        }
    }

    /**
     * The listener hears false through onAdDisplayFailed when no ad is ready.
     */
    public void show(OnClosedListener listener) {
        closedListener = listener;
        activity.runOnUiThread(interstitialAd::showAd);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Utils.log("applovin inter loaded: %s", ad.getAdUnitId());
        isLoading = false;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Utils.logError("applovin inter %s failed: %s", adUnitId, error.getMessage());
        isLoading = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Utils.logError("applovin inter show failed: %s", error.getMessage());
        closedListener.onClosed(false);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        closedListener.onClosed(true);
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }
}
