/*
 * Wraps one AdMob banner view for a C++ object and repeats each call on a single AppLovin banner
 * that all instances share. create builds the view on the UI thread, and load, show, hide and the
 * position setters then act on it. Load results and clicks go back to the C++ object through its
 * handle on the GL thread. show and the size getters use the AdMob banner once it has loaded, and
 * the AppLovin banner otherwise. Layout parameters are rebuilt from the position code or dip
 * offsets whenever the banner is shown or moved, or the window layout changes.
 */
package com.obralix.admob;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.obralix.AdmobHelper;

public class Banner {
    private final Activity mActivity;
    /**
     * Static, so the first Banner creates it and every instance forwards its calls to that same
     * object.
     */
    private static BannerAppLovin bannerAppLovin = null;
    private static class Insets {
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;
    }

    /**
     * Handle passed back to each native callback so native code knows which C++ object the event
     * belongs to.
     */
    private final long mNativeObjectPtr;
    private AdView mAdView;
    private int mPositionCode;
    private int mWidthPx;
    private int mHeightPx;
    private boolean mIsLoading;
    private boolean mIsLoaded;
    /**
     * Starts true, so layout changes and updatePosition are ignored until show makes the view
     * visible.
     */
    private boolean mHidden = true;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    private int mVerticalOffset;
    private int mHorizontalOffset;

    /**
     * Banner ad wrapper backed by an AdMob view, with an AppLovin banner as fallback
     *
     * @param activity     the activity instance on which the ad view rendered
     * @param objectHandle handle of C++ instance that constructs the Java instance
     */
    public Banner(Activity activity, long objectHandle) {
        mActivity = activity;
        mNativeObjectPtr = objectHandle;
        // Only the first constructor creates the shared AppLovin banner.
        if(bannerAppLovin == null) {
            bannerAppLovin = new BannerAppLovin(activity);
        }
    }

    /**
     * The method to actually create an ad view. This must be called on
     * UI Thread.
     */
    private void createAdView(final String unitId, int adSize) {
        AdSize size = AdSize.BANNER;
        // size code 1 selects an adaptive anchored banner
        if(adSize == 1){
            // Code 1 gives an anchored adaptive size for the current orientation; any other code
            // keeps the fixed BANNER size.
            size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, -1);
        }
        mAdView = new AdView(mActivity);
        mAdView.setBackgroundColor(Color.TRANSPARENT);
        mAdView.setAdUnitId(unitId);
        mAdView.setAdSize(size);
        // The view stays hidden until show, which needs a completed load.
        mAdView.setVisibility(View.GONE);
        // Keeps the ad's child views from taking focus.
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mActivity.addContentView(mAdView, getLayoutParams());

        mAdView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // A click starts a new request so a fresh ad replaces the clicked one;
                        // internalLoad skips it when a request is already in flight.
                        internalLoad();
                        AdmobHelper.runOnGLThread(()-> onClicked(mNativeObjectPtr));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Utils.logError("load banner %s error: %s", unitId, error.getMessage());
                        // Clearing the flag lets a later load or click try again.
                        mIsLoading = false;
                        AdmobHelper.runOnGLThread(()-> onFailedToLoad(mNativeObjectPtr, error.getCode()));
                    }

                    @Override
                    public void onAdLoaded() {
                        Utils.log("load banner %s ok", unitId);
                        mIsLoading = false;
                        mIsLoaded = true;
                        // Caches the pixel size so the size getters do not have to touch the view.
                        getWidthAndHeight();
                        AdmobHelper.runOnGLThread(()-> onLoaded(mNativeObjectPtr));
                    }
                });

        mAdView.setOnPaidEventListener(value -> AdmobHelper.onPaidEvent(mAdView, value));

        mLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom
                    , int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Repositioning happens only when the bounds really changed and the banner is
                // visible.
                boolean positionChanged = left != oldLeft || right != oldRight || bottom != oldBottom || top != oldTop;
                if (!positionChanged || mHidden) {
                    return;
                }
                updatePosition();
            }
        };
        // Listening on the root view lets the banner follow layout changes of the whole window.
        mActivity.getWindow().getDecorView().getRootView().addOnLayoutChangeListener(mLayoutChangeListener);
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Utils maps the position code to a FrameLayout gravity.
        layoutParams.gravity = Utils.getLayoutGravityForPositionCode(mPositionCode);
        // A new Insets holds zeros, so every margin below starts from 0.
        Insets insets = new Insets();
        int startMargin = insets.left;
        int topMargin = insets.top;
        int endMargin = insets.right;
        int bottomMargin = insets.bottom;
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.rightMargin = endMargin;

        // position code -1 means a user-specified offset
        if (mPositionCode == -1) {
            int pxLeft = Utils.dip2px(mHorizontalOffset);
            if (pxLeft < startMargin) {
                pxLeft = startMargin;
            }

            int pxTop = Utils.dip2px(mVerticalOffset);
            if (pxTop < topMargin) {
                pxTop = topMargin;
            }

            layoutParams.leftMargin = pxLeft;
            layoutParams.topMargin = pxTop;
        } else {
            layoutParams.leftMargin = startMargin;
            // Only codes 0, 2 and 3 set the top margin; other codes leave it at its default.
            if (
                    mPositionCode == 0
                            || mPositionCode == 2
                            || mPositionCode == 3) {
                layoutParams.topMargin = topMargin;
            }
        }
        return layoutParams;
    }

    private void getWidthAndHeight() {
        if(mAdView != null) {
            mActivity.runOnUiThread(() -> {
                AdSize adSize = mAdView.getAdSize();
                if(adSize != null) {
                    mWidthPx = adSize.getWidthInPixels(mActivity);
                    mHeightPx = adSize.getHeightInPixels(mActivity);
                    Utils.log("banner size: (%d, %d)", mWidthPx, mHeightPx);
                }
            });
        }
    }

    private void internalLoad() {
        // mIsLoading is set on the calling thread right after posting, so a second call made
        // before the posted request runs is still rejected.
        if (mAdView != null && !mIsLoading) {
            mActivity.runOnUiThread(
                    () -> {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(adRequest);
                    });
            mIsLoading = true;
        }
    }
    private void updatePosition() {
        if (mAdView != null && !mHidden) {
            mActivity.runOnUiThread(
                    () -> mAdView.setLayoutParams(getLayoutParams()));
        }
    }

    public void create(String unitId, int adSize) {
        mActivity.runOnUiThread(() -> { createAdView(unitId, adSize); });
        bannerAppLovin.create(adSize);
    }

    public void destroy() {
        mActivity.runOnUiThread(
                () -> {
                    if (mAdView != null) {
                        mAdView.destroy();
                        ViewParent parent = mAdView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(mAdView);
                        }
                    }
                });
        // The listener is removed at once, while the view is destroyed and removed later on the UI
        // thread.
        mActivity.getWindow().getDecorView().getRootView().removeOnLayoutChangeListener(mLayoutChangeListener);
        bannerAppLovin.destroy();
    }

    public float getHeightInPixels() {
        // Until the AdMob banner loads, the size comes from the AppLovin banner.
        return mIsLoaded ? mHeightPx : bannerAppLovin.getHeightPx();
    }

    public float getWidthInPixels() {
        return mIsLoaded ? mWidthPx : bannerAppLovin.getWidthPx();
    }

    public void hide() {
        // mHidden changes only inside the posted runnable; a banner that was never shown skips
        // this block, but the AppLovin banner is hidden in every case.
        if (mAdView != null && !mHidden) {
            mActivity.runOnUiThread(
                    () -> {
                        mHidden = true;
                        mAdView.setVisibility(View.GONE);
                        mAdView.pause();
                    });
        }
        bannerAppLovin.hide();
    }

    public void load() {
        // Once AdMob has loaded, load only refreshes the AppLovin banner; after that the AdMob
        // view reloads only after a click.
        if (!mIsLoaded) {
            internalLoad();
            }
        bannerAppLovin.load();
    }

    public void setPosition(int posCode) {
        mActivity.runOnUiThread(() -> {
                    // updatePosition does nothing while the banner is hidden, so a new code set
                    // then takes effect at the next show.
                    mPositionCode = posCode;
                    updatePosition();
                });
        bannerAppLovin.setPosition(posCode);
    }

    public void setPosition(int x, int y) {
        mActivity.runOnUiThread(() -> {
                    // Code -1 makes getLayoutParams place the banner by the dip offsets.
                    mPositionCode = -1;
                    mHorizontalOffset = x;
                    mVerticalOffset = y;
                    updatePosition();
                });
        bannerAppLovin.setPosition(x, y);
    }

    public void show() {
        // The AppLovin banner is shown only when AdMob has no loaded ad; when AdMob shows, the
        // AppLovin banner is left as it is.
        if (mAdView != null && mIsLoaded) {
            mActivity.runOnUiThread(
                    () -> {
                        mHidden = false;
                        mAdView.setVisibility(View.VISIBLE);
                        updatePosition();
                        mAdView.resume();
                    });
        } else {
            bannerAppLovin.show();
        }
    }

    public native void onClicked(long ptr);

    public native void onFailedToLoad(long ptr, int code);

    public native void onLoaded(long ptr);
}
