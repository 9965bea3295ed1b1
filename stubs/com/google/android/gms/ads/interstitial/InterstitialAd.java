/*
 * Ignores the context and the request and takes the ad from AdInventory on the main looper rather
 * than from the network.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import standin.AdInventory;
import standin.FullScreenAd;

/** Stand-in for the Google Mobile Ads SDK's interstitial, served by the stand-in inventory. */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId, AdInventory.Creative creative) {
        super(adUnitId, creative);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        AdInventory.load(adUnitId, false,
                creative -> callback.onAdLoaded(new InterstitialAd(adUnitId, creative)),
                (code, message) -> callback.onAdFailedToLoad(new LoadAdError(code, message)));
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
