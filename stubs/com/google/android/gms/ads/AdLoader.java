/*
 * Loads from AdInventory on the main looper instead of the network, and ignores the request and
 * the native ad options, which the Google Mobile Ads SDK applies.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.AdInventory;

/** Stand-in for the Google Mobile Ads SDK's native ad loader, serving the stand-in inventory. */
public class AdLoader {
    private final String mAdUnitId;
    private final NativeAd.OnNativeAdLoadedListener mLoadedListener;
    private final AdListener mAdListener;

    private AdLoader(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mLoadedListener = builder.mLoadedListener;
        mAdListener = builder.mAdListener;
    }

    public void loadAd(AdRequest request) {
        AdInventory.load(mAdUnitId, false,
                creative -> mLoadedListener.onNativeAdLoaded(new NativeAd(creative, mAdListener)),
                (code, message) -> mAdListener.onAdFailedToLoad(new LoadAdError(code, message)));
    }

    public static class Builder {
        private final String mAdUnitId;
        private NativeAd.OnNativeAdLoadedListener mLoadedListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            mLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
