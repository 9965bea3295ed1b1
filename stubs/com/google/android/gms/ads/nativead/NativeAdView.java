/*
 * Any click on the view counts as an ad click, where the Google Mobile Ads SDK counts clicks on
 * the registered asset views; destroy only forgets the ad.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's native ad view: it holds the asset views and reports a
 * click on the registered ad.
 */
public class NativeAdView extends FrameLayout {
    private View mHeadlineView;
    private View mBodyView;
    private View mIconView;
    private View mCallToActionView;
    private MediaView mMediaView;
    private NativeAd mNativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return mHeadlineView;
    }

    public void setHeadlineView(View view) {
        mHeadlineView = view;
    }

    public View getBodyView() {
        return mBodyView;
    }

    public void setBodyView(View view) {
        mBodyView = view;
    }

    public View getIconView() {
        return mIconView;
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public View getCallToActionView() {
        return mCallToActionView;
    }

    public void setCallToActionView(View view) {
        mCallToActionView = view;
    }

    public MediaView getMediaView() {
        return mMediaView;
    }

    public void setMediaView(MediaView view) {
        mMediaView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        nativeAd.onRegistered();
    }

    @Override
    public boolean performClick() {
        if (mNativeAd != null) mNativeAd.onClicked();
        return super.performClick();
    }

    public void destroy() {
        mNativeAd = null;
    }
}
