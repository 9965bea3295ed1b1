package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;

/** Stand-in for the Google Mobile Ads SDK's banner size, in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** The screen width when width is not positive, by 50 dp, or 90 dp on a tablet. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        Configuration configuration = context.getResources().getConfiguration();
        return new AdSize(width > 0 ? width : configuration.screenWidthDp,
                configuration.smallestScreenWidthDp >= 600 ? 90 : 50);
    }

    public int getWidthInPixels(Context context) {
        return Math.round(mWidth * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(mHeight * context.getResources().getDisplayMetrics().density);
    }
}
