/*
 * Puts an AdMob native ad into a layout chosen by a screen tag, overlaid on the activity's content
 * at a pixel size and offset set by the caller. create() stores the unit and tag and inflates the
 * view on the UI thread. load() starts a request, and onAdLoaded() fills the view and reports to
 * native code. show() and hide() switch visibility. A loaded ad counts as available until about an
 * hour after loading. With needReload set, a click fetches a replacement that is shown right away
 * unless the view is hidden. Load, click and failure events go back to native code through
 * AdmobHelper.runOnGLThread.
 */
package com.obralix.admob;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.two.legend.ninja.warrior.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.obralix.AdmobHelper;

import java.util.Calendar;
import java.util.HashMap;

public class Native extends AdListener {

    /**
     * Tags passed to create(); they select the layout, the background and the button color.
     */
    private static final int NATIVE_IDX_SPLASH = 0;
    private static final int NATIVE_IDX_MAIN = 1;
    private static final int NATIVE_IDX_WIN = 2;
    private static final int NATIVE_IDX_LV_COMPLETE = 3;
    private static final int NATIVE_IDX_LAST_CHANCE = 4;
    private static final int NATIVE_IDX_LOSE = 5;
    private static final int NATIVE_IDX_BANNER = 6;
    private static final int NATIVE_IDX_QUIT = 7;

    private static final int BUTTON_COLOR_GREEN = 0xFF0A9224;
    private static final int BUTTON_COLOR_BLUE = 0xFF029DE0;

    /**
     * createAdView falls back to R.layout.ad_unified for any tag not listed here; LAST_CHANCE and
     * LOSE share a layout.
     */
    private static final HashMap<Integer, Integer> sScreenLayouts = new HashMap<Integer, Integer>() {{
        put(NATIVE_IDX_SPLASH, R.layout.ad_unified);
        put(NATIVE_IDX_MAIN, R.layout.ad_unified_3);
        put(NATIVE_IDX_WIN, R.layout.ad_unified_1);
        put(NATIVE_IDX_LV_COMPLETE, R.layout.ad_unified_2);
        put(NATIVE_IDX_LAST_CHANCE, R.layout.ad_unified_2_1);
        put(NATIVE_IDX_LOSE, R.layout.ad_unified_2_1);
        put(NATIVE_IDX_BANNER, R.layout.ad_unified_banner);
        put(NATIVE_IDX_QUIT, R.layout.ad_unified_quit);
    }};

    /**
     * Only these indices get a background. The ints are ARGB, so 0x80 alpha is about half opaque.
     */
    private static final HashMap<Integer, Integer> sScreenBgColors = new HashMap<Integer, Integer>() {{
        put(NATIVE_IDX_WIN, 0x80323232);
        put(NATIVE_IDX_LAST_CHANCE, Color.TRANSPARENT);
        put(NATIVE_IDX_LOSE, Color.TRANSPARENT);
        put(NATIVE_IDX_LV_COMPLETE, Color.TRANSPARENT);
    }};

    /**
     * Keyed by mButtonColor, which create() always sets to 0, so green is what getButtonColor
     * reaches for tags outside its fixed lists.
     */
    private static final HashMap<Integer, Integer> sButtonColors = new HashMap<Integer, Integer>() {{
        put(0, BUTTON_COLOR_GREEN);
        put(1, BUTTON_COLOR_BLUE);
    }};

    private final long mNativeObjectPtr;
    private final Activity mActivity;
    private NativeAdView mAdView;
    private NativeAd mNativeAd;
    private String mAdUnitId;
    private int mIdx;
    private boolean mHidden;
    private boolean mIsLoading;
    private boolean mNeedReload;
    /**
     * Set by create() and by every successful load callback, including one whose ad is discarded;
     * hasAd() measures the ad's age from it.
     */
    private long mLoadedTime;
    private int mWidth;
    private int mHeight;
    private int mHorizontalOffset;
    private int mVerticalOffset;
    private int mButtonColor;


    public Native(Activity activity, long nativeObjectPtr) {
        mActivity = activity;
        mNativeObjectPtr = nativeObjectPtr;
    }

    /**
     * Example: with maxLength 30, a 35-character string becomes its first 30 characters plus
     * "...", 33 in all; a maxLength of 0 or less returns the string unchanged.
     */
    private static String TruncateAfter(String str, int maxLength) {
        if (maxLength > 0 && str.length() > maxLength) {
            return str.substring(0, maxLength) + "...";
        }
        return str;
    }

    private void createAdView() {
        int selectedLayout = sScreenLayouts.containsKey(mIdx) ? sScreenLayouts.get(mIdx) : R.layout.ad_unified;
        // Inflated without a parent, so its layout params come only from getLayoutParams when it
        // is added below.
        mAdView = (NativeAdView) mActivity.getLayoutInflater().inflate(selectedLayout, null, false);

        // Kept GONE until show().
        mAdView.setVisibility(View.GONE);

        mActivity.addContentView(mAdView, getLayoutParams());

        if (sScreenBgColors.containsKey(mIdx)) {
            mAdView.setBackgroundColor(sScreenBgColors.get(mIdx));
        }
    }

    /**
     * Called only after a new ad has arrived and the view is known to be usable, so the old ad is
     * never released without a replacement.
     */
    private void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    /**
     * Fixed colors for certain tags take precedence. Example: tag 2 (WIN) is in neither list, so
     * it gets sButtonColors.get(0), which is green. White means populateAdView applies no tint.
     */
    private int getButtonColor() {
        if (mIdx == NATIVE_IDX_SPLASH
                || mIdx == NATIVE_IDX_BANNER
                || mIdx == NATIVE_IDX_QUIT) {
            return BUTTON_COLOR_BLUE;
        }

        if (mIdx == NATIVE_IDX_LAST_CHANCE
                || mIdx == NATIVE_IDX_LOSE) {
            return Color.WHITE;
        }

        if (sButtonColors.containsKey(mButtonColor)) {
            return sButtonColors.get(mButtonColor);
        }

        return Color.WHITE;
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Always the custom-position gravity, so placement comes from the margins alone.
        lp.gravity = Utils.getLayoutGravityForPositionCode(-1);

        lp.bottomMargin = 0;
        lp.rightMargin = 0;

        // Offsets are used as given, in pixels, with negative values raised to 0.
        int leftMargin = mHorizontalOffset;
        if (leftMargin < 0) leftMargin = 0;

        int topMargin = mVerticalOffset;
        if (topMargin < 0) topMargin = 0;

        lp.leftMargin = leftMargin;
        lp.topMargin = topMargin;

        // These replace WRAP_CONTENT. Both are 0 until setSize or setSizeAndPosition stores
        // values.
        lp.width = mWidth;
        lp.height = mHeight;

        return lp;
    }

    private void loadAd(boolean reload) {
        // A reload skips the hasAd check but not the pending-load guard, so a reload asked for
        // during a pending request is dropped.
        if (!mIsLoading && (!hasAd() || reload)) {
            AdLoader adLoader = new AdLoader
                    .Builder(mActivity, mAdUnitId)
                    .forNativeAd(nativeAd -> onAdLoaded(nativeAd, reload))
                    .withAdListener(this)
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();

            AdRequest adRequest = new AdRequest.Builder().build();

            adLoader.loadAd(adRequest);
            // Cleared again in onAdLoaded or onAdFailedToLoad.
            mIsLoading = true;
        }
    }

    private void onAdLoaded(NativeAd nativeAd, boolean reload) {
        mIsLoading = false;
        mLoadedTime = Calendar.getInstance().getTimeInMillis();

        // The ad is released and mNativeAd is left as it was, since there is no live activity or
        // view to show it in.
        if (mActivity.isDestroyed() || mAdView == null) {
            nativeAd.destroy();
            return;
        }

        Utils.log("load native %d ok", mIdx);

        destroyAd();
        mNativeAd = nativeAd;

        // The button color is worked out from the current tag each time an ad is filled in.
        populateAdView(nativeAd, mAdView, getButtonColor());
        AdmobHelper.runOnGLThread(() -> onLoaded(mNativeObjectPtr));

        nativeAd.setOnPaidEventListener(value ->
                AdmobHelper.onPaidEvent(mAdUnitId, nativeAd.getResponseInfo(), value));

        // Only a click-triggered reload shows the view; a plain load() leaves that to the caller.
        // mHidden starts false, so a reload also shows a view on which show() was never called.
        if (reload && !mHidden) {
            show();
        }
    }

    private static void populateAdView(NativeAd nativeAd, NativeAdView adView, int buttonColor) {
        // Views are looked up by id, so a layout without one of these ids yields null and that
        // part is skipped below.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setMediaView(adView.findViewById(R.id.ad_image));

        boolean storeIsEmpty = nativeAd.getStore() == null || nativeAd.getStore().isEmpty();

        TextView headlineView = (TextView) adView.getHeadlineView();
        if (headlineView != null) {
            headlineView.setText(TruncateAfter(nativeAd.getHeadline(), 30));
        }

        TextView bodyView = (TextView) adView.getBodyView();
        if (bodyView != null) {
            // The body is shown only when it is non-null and the ad has no store.
            if (nativeAd.getBody() == null || !storeIsEmpty) {
                bodyView.setVisibility(View.GONE);
            } else {
                bodyView.setVisibility(View.VISIBLE);
                bodyView.setText(TruncateAfter(nativeAd.getBody(), 90));
            }
        }

        ImageView iconView = (ImageView) adView.getIconView();
        if (iconView != null) {
            if (nativeAd.getIcon() == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        }

        Button callToActionView = (Button) adView.getCallToActionView();
        if (callToActionView != null) {
            if (nativeAd.getCallToAction() == null) {
                callToActionView.setVisibility(View.GONE);
            } else {
                callToActionView.setVisibility(View.VISIBLE);
                callToActionView.setText(nativeAd.getCallToAction());
                // White is the no-tint value, which keeps the layout's own button background.
                if (buttonColor != Color.WHITE) {
                    callToActionView.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
                }
            }
        }

        MediaView mediaView = adView.getMediaView();
        if (mediaView != null) {
            if (nativeAd.getMediaContent() == null) {
                mediaView.setVisibility(View.GONE);
            } else {
                mediaView.setVisibility(View.VISIBLE);
                mediaView.setMediaContent(nativeAd.getMediaContent());
            }
        }

        LinearLayout star_layout = adView.findViewById(R.id.star_layout);

        if (star_layout != null) {
            // The stars are the counterpart of the body: they are shown only when the ad has both
            // a rating and a non-empty store.
            if (nativeAd.getStarRating() == null || storeIsEmpty) {
                star_layout.setVisibility(View.GONE);
            } else {
                star_layout.setVisibility(View.VISIBLE);
                // Example: rating 3.7 gives 3. With five star children, indices 4 and 3 are hidden
                // and 0 to 2 are shown.
                int star = nativeAd.getStarRating().intValue();
                for (int i = star_layout.getChildCount() - 1; i >= 0; --i) {
                    star_layout.getChildAt(i).setVisibility(i < star ? View.VISIBLE : View.GONE);
                }
            }
        }

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

    }

    private void privateHide() {
        if (mAdView != null) {
            mActivity.runOnUiThread(() -> mAdView.setVisibility(View.GONE));
        }
    }

    private void updatePosition() {
        // While hidden, position and size changes are only stored; show() applies them.
        if (mAdView == null || mHidden) return;
        mActivity.runOnUiThread(() -> mAdView.setLayoutParams(getLayoutParams()));
    }

    public void create(String adUnitId, int tag, boolean needReload) {
        mAdUnitId = adUnitId;
        mIdx = tag;
        mNeedReload = needReload;
        mButtonColor = 0;
        // The timestamp is set before any ad exists, but hasAd() stays false because mNativeAd is
        // still null.
        mLoadedTime = Calendar.getInstance().getTimeInMillis();

        // Until this runnable runs, mAdView is null, so show(), hide() and updatePosition do
        // nothing and onAdLoaded discards any ad that arrives.
        mActivity.runOnUiThread(this::createAdView);
    }

    public void destroy() {
        mActivity.runOnUiThread(() -> {
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
            if (mAdView != null) {
                mAdView.destroy();
                ViewParent parent = mAdView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mAdView);
                }
                // With the view gone, later calls to show(), hide() and updatePosition do nothing.
                mAdView = null;
            }
        });
    }

    public boolean hasAd() {
        // Rounded to the nearest second. An ad 3599.4 s old gives 3599 and is still available; one
        // 3599.6 s old gives 3600 and is not.
        int elapsedSeconds = (int) (0.5f + (Calendar.getInstance().getTimeInMillis() - mLoadedTime) / 1000f);
        return mNativeAd != null && elapsedSeconds < 3600;
    }

    public void hide() {
        if (mAdView != null) {
            // mHidden is set on the calling thread, as show() clears it.
            mHidden = true;
            mActivity.runOnUiThread(() -> mAdView.setVisibility(View.GONE));
        }
    }

    public void load() {
        // Does nothing while a request is pending or while a fresh ad is held.
        loadAd(false);
    }

    @Override
    public void onAdClicked() {
        if (mNeedReload) {
            // The reload runs on a new thread, and native code is told about the click straight
            // away without waiting for it.
            new Thread(() -> loadAd(true)).start();
        }
        AdmobHelper.runOnGLThread(() -> onClicked(mNativeObjectPtr));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Utils.logError("load native %d error: %s", mIdx, error.getMessage());
        // Clearing the flag lets the next load() try again.
        mIsLoading = false;
        AdmobHelper.runOnGLThread(() -> onFailedToLoad(mNativeObjectPtr, error.getCode()));
    }

    public void setPosition(int left, int top) {
        mActivity.runOnUiThread(() -> {
            // The fields are written on the UI thread, and updatePosition's own post then runs at
            // once because it is already on that thread.
            mHorizontalOffset = left;
            mVerticalOffset = top;
            updatePosition();
        });
    }

    public void setSize(int width, int height) {
        mActivity.runOnUiThread(() -> {
            mWidth = width;
            mHeight = height;
            updatePosition();
        });
    }

    public void setSizeAndPosition(int width, int height, int left, int top) {
        mActivity.runOnUiThread(() -> {
            mWidth = width;
            mHeight = height;
            mHorizontalOffset = left;
            mVerticalOffset = top;
            updatePosition();
        });
    }

    public void show() {
        if (mAdView != null) {
            // Cleared on the calling thread before the post, so updatePosition inside the runnable
            // passes its hidden check.
            mHidden = false;
            mActivity.runOnUiThread(() -> {
                updatePosition();
                mAdView.setVisibility(View.VISIBLE);
            });
        }
    }


    //---------------------------------------------------------------------------------------------
    // Native methods.
    //---------------------------------------------------------------------------------------------

    public native void onClicked(long nativeObjectPtr);

    public native void onFailedToLoad(long nativeObjectPtr, int error);

    public native void onLoaded(long nativeObjectPtr);

}
