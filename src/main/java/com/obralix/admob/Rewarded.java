/*
 * Wraps one AdMob rewarded ad for a native object identified by a pointer. load() and show() hand
 * Ads SDK work to the UI thread. Load results, reward amounts and closes go back to native code as
 * static native calls posted to the GL thread. The ad is cleared on show, so load() must succeed
 * again before another show.
 */
package com.obralix.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.obralix.AdmobHelper;

public class Rewarded extends RewardedAdLoadCallback {
	private final Activity mActivity;
	/**
	 * Handle passed to every native callback so the native side can find the object it refers to.
	 */
	private final long mNativeObjectPtr;
	private final String mAdUnitId;
	private RewardedAd mRewardedAd;
	/**
	 * Set by the reward listener while the ad is on screen and reported through onClosed when the
	 * ad is dismissed.
	 */
	private int mRewardedAmount;

	public Rewarded(Activity activity, long nativeObjectPtr, String adUnitId) {
		mActivity = activity;
		mNativeObjectPtr = nativeObjectPtr;
		mAdUnitId = adUnitId;
	}

	public static native void onLoaded(long nativeObjectPtr);

	public static native void onFailedToLoad(long nativeObjectPtr, int errorCode);

	public static native void onClosed(long nativeObjectPtr, int rewardedAmount);

	public void load() {
		// The Ads SDK load is started on the UI thread, and this object receives the load result.
		mActivity.runOnUiThread(() -> RewardedAd.load(mActivity, mAdUnitId, new AdRequest.Builder().build(), this));
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		Utils.logError("reward %s load failed: %s", mAdUnitId, loadAdError.getMessage());
		// Native callbacks are posted to the GL thread rather than called on the thread the SDK
		// uses for callbacks.
		AdmobHelper.runOnGLThread(() -> onFailedToLoad(mNativeObjectPtr, loadAdError.getCode()));
	}

	@Override
	public void onAdLoaded(RewardedAd rewardedAd) {
		Utils.log("reward loaded: %s", mAdUnitId);
		mRewardedAd = rewardedAd;

		AdmobHelper.runOnGLThread(() -> onLoaded(mNativeObjectPtr));

		rewardedAd.setOnPaidEventListener(value -> AdmobHelper.onPaidEvent(rewardedAd, value));

		rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				Utils.log("reward dismissed: %s", mAdUnitId);
				AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, mRewardedAmount));
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				Utils.logError("reward %s show failed: %s", mAdUnitId, adError.getMessage());
				// A failed show is reported to native code as a close with zero reward.
				AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, 0));
			}
		});
	}

	public void show() {
		if (mRewardedAd != null) {
			mActivity.runOnUiThread(() -> {
				// A second show() posted before the first ran finds the ad already cleared.
				if (mRewardedAd == null) return;
				mRewardedAd.show(mActivity, rewardItem -> {
					Utils.log("reward earned: %d", rewardItem.getAmount());
					mRewardedAmount = rewardItem.getAmount();
				});
				// Clearing the ad means each loaded ad is shown at most once.
				mRewardedAd = null;
				mRewardedAmount = 0;
			});
		} else {
			// With no loaded ad, show() reports an immediate close with zero reward.
			AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, 0));
		}
	}
}
