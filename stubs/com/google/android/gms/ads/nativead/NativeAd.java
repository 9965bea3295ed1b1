/*
 * Every asset is read from an AdInventory creative, and destroy releases nothing, unlike the
 * Google Mobile Ads SDK's destroy.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import standin.AdInventory;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad: the assets of its creative. The icon is a
 * plain blue square.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable mDrawable;

        Image(Drawable drawable) {
            mDrawable = drawable;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }

    private final AdInventory.Creative mCreative;
    private final AdListener mAdListener;
    private OnPaidEventListener mPaidListener;

    public NativeAd(AdInventory.Creative creative, AdListener adListener) {
        mCreative = creative;
        mAdListener = adListener;
    }

    public String getHeadline() {
        return mCreative.headline;
    }

    public String getBody() {
        return mCreative.body;
    }

    public String getCallToAction() {
        return mCreative.callToAction;
    }

    public String getStore() {
        return mCreative.store;
    }

    public Double getStarRating() {
        return mCreative.starRating;
    }

    public Image getIcon() {
        // Each call makes a new Image of the same colour for every creative, where the Google
        // Mobile Ads SDK returns the ad's own icon.
        return mCreative.hasIcon ? new Image(new ColorDrawable(0xFF1E88E5)) : null;
    }

    public MediaContent getMediaContent() {
        return mCreative.hasMedia ? new MediaContent() : null;
    }

    public ResponseInfo getResponseInfo() {
        return mCreative.responseInfo();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mPaidListener = listener;
    }

    public void destroy() {
    }

    /** Registered with a view: the paid value is posted. */
    void onRegistered() {
        AdInventory.post(() -> {
            if (mPaidListener != null) mPaidListener.onPaidEvent(mCreative.paidValue());
        });
    }

    void onClicked() {
        mAdListener.onAdClicked();
    }
}
