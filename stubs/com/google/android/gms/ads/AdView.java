/*
 * Loads from AdInventory without the Google Mobile Ads SDK's check that the size and unit id are
 * set first, and pause, resume and destroy do nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdInventory;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view. It loads from the stand-in inventory,
 * reports its paid value once loaded, and a click when clicked.
 */
public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;
    private OnPaidEventListener mPaidListener;
    private AdInventory.Creative mCreative;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return mAdSize;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mPaidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return mCreative == null ? null : mCreative.responseInfo();
    }

    public void loadAd(AdRequest request) {
        AdInventory.load(mAdUnitId, false, creative -> {
            mCreative = creative;
            mAdListener.onAdLoaded();
            AdInventory.post(() -> {
                if (mPaidListener != null) mPaidListener.onPaidEvent(creative.paidValue());
            });
        }, (code, message) -> mAdListener.onAdFailedToLoad(new LoadAdError(code, message)));
    }

    @Override
    public boolean performClick() {
        mAdListener.onAdClicked();
        return super.performClick();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
