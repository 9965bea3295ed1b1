package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

/** Stand-in for the Google Mobile Ads SDK's media view of a native ad. */
public class MediaView extends FrameLayout {
    private MediaContent mMediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        mMediaContent = mediaContent;
    }
}
