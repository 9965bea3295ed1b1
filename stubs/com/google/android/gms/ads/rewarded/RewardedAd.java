/*
 * Ignores the context and the request and takes the ad from AdInventory on the main looper rather
 * than from the network.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.AdInventory;
import standin.FullScreenAd;

/**
 * Stand-in for the Google Mobile Ads SDK's rewarded ad, served by the stand-in inventory; showing
 * it earns the creative's reward amount.
 */
public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId, AdInventory.Creative creative) {
        super(adUnitId, creative);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback callback) {
        AdInventory.load(adUnitId, false,
                creative -> callback.onAdLoaded(new RewardedAd(adUnitId, creative)),
                (code, message) -> callback.onAdFailedToLoad(new LoadAdError(code, message)));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, () -> listener.onUserEarnedReward(new RewardItem(mCreative.rewardAmount)));
    }
}
