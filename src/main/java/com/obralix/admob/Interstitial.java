/*
 * Loads and shows an AdMob interstitial on behalf of a native-side object identified by
 * mNativeObjectPtr, with an AppLovin interstitial as a second source. load() requests from both
 * sources, and show() uses a loaded AdMob ad first, otherwise handing off to the AppLovin helper.
 * Load, click and close events go back through the native methods, posted with
 * AdmobHelper.runOnGLThread. The AppLovin helper is static, so every instance shares one, built
 * with the first instance's activity.
 */
package com.obralix.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obralix.AdmobHelper;

public class Interstitial extends InterstitialAdLoadCallback {
    private final String mAdUnitId;
    private final long mNativeObjectPtr;
    private final Activity mActivity;
    private InterstitialAd mInterAd;
    /**
     * Together with the mInterAd check, this keeps at most one AdMob request pending and none
     * while an ad is waiting to be shown.
     */
    private boolean mIsLoading;

    private static InterstitialAppLovin interstitialAppLovin;

    public Interstitial(Activity activity, String adUnitId, long nativeObjectPtr) {
        mActivity = activity;
        mAdUnitId = adUnitId;
        mNativeObjectPtr = nativeObjectPtr;

        if (interstitialAppLovin == null) {
            interstitialAppLovin = new InterstitialAppLovin(activity);
        }
    }

    //---------------------------------------------------------------------------------------------
    // Native methods.
    //---------------------------------------------------------------------------------------------

    private native void onClicked(long nativeObjectPtr);

    private native void onClosed(long nativeObjectPtr, boolean userDismissed);

    private native void onFailedToLoad(long nativeObjectPtr, int error);

    private native void onLoaded(long nativeObjectPtr);

    //---------------------------------------------------------------------------------------------

    public boolean hasAd() {
        // True if either source has an ad, so a caller may reach show() with only the AppLovin ad
        // ready.
        return mInterAd != null || interstitialAppLovin.hasAd();
    }

    public void load() {
        // The AppLovin load is requested on every call, whatever the AdMob state.
        interstitialAppLovin.load();

        if (!mIsLoading && mInterAd == null) {
            mIsLoading = true;
            mActivity.runOnUiThread(() -> {
                AdRequest adRequest = new AdRequest.Builder().build();
                // This object is the load callback, so the result arrives in onAdLoaded or
                // onAdFailedToLoad below.
                InterstitialAd.load(mActivity, mAdUnitId, adRequest, this);
            });
        }
    }

    //---------------------------------------------------------------------------------------------
    // InterstitialAdLoadCallback methods.
    //---------------------------------------------------------------------------------------------

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Utils.logError("inter %s load failed: %s", mAdUnitId, error.getMessage());
        // Clearing the flag lets the next load() try again.
        mIsLoading = false;
        AdmobHelper.runOnGLThread(() -> onFailedToLoad(mNativeObjectPtr, error.getCode()));
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Utils.log("inter loaded: %s", mAdUnitId);
        mIsLoading = false;
        // The ad is held until show() uses it.
        mInterAd = ad;

        AdmobHelper.runOnGLThread(() -> onLoaded(mNativeObjectPtr));

        // Revenue events are passed to AdmobHelper together with the ad.
        ad.setOnPaidEventListener(value -> AdmobHelper.onPaidEvent(ad, value));

        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                Utils.log("inter clicked: %s", mAdUnitId);
                AdmobHelper.runOnGLThread(() -> onClicked(mNativeObjectPtr));
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Utils.log("inter dismissed: %s", mAdUnitId);
                // userDismissed is true only on a normal dismissal; a show failure reports false.
                AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, true));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                Utils.logError("inter %s show failed: %s", mAdUnitId, error.getMessage());
                AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, false));
            }
        });
    }

    public void show() {
        if (mInterAd != null) {
            mActivity.runOnUiThread(() -> {
                // A second show() posted before the first ran finds the ad already cleared.
                if (mInterAd == null) return;
                mInterAd.show(mActivity);
                // Cleared straight after showing, so hasAd() and load() treat the ad as used and a
                // new request can start.
                mInterAd = null;
            });
        } else {
            // Reached whenever no AdMob ad is held, even if AppLovin has none either; the helper's
            // closed flag is forwarded as userDismissed.
            interstitialAppLovin.show(closed -> AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, closed)));
        }
    }
}
