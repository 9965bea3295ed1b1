package com.google.android.gms.ads.nativead;

/** Stand-in for the Google Mobile Ads SDK's native ad options: none are set here. */
public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
