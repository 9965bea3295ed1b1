package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import standin.AdInventory;

/**
 * Stand-in for the AppLovin MAX SDK's banner view. It loads from the stand-in inventory and
 * reports a click when clicked; it neither refreshes nor keeps extra parameters.
 */
public class MaxAdView extends FrameLayout {
    private final String mAdUnitId;
    private MaxAdViewAdListener mListener;
    private MaxAd mAd;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        mAdUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void loadAd() {
        AdInventory.load(mAdUnitId, true, creative -> {
            mAd = new MaxAd(mAdUnitId);
            mListener.onAdLoaded(mAd);
        }, (code, message) -> mListener.onAdLoadFailed(mAdUnitId, new MaxError(code, message)));
    }

    @Override
    public boolean performClick() {
        if (mAd != null) mListener.onAdClicked(mAd);
        return super.performClick();
    }

    public void destroy() {
    }
}
