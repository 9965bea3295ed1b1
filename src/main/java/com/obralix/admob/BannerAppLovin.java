/*
 * Shows an AppLovin MAX banner as an overlay added to the activity's content view, placed either
 * by a preset position code or by offsets. The constructor builds the ad view with auto refresh
 * stopped. create() attaches it hidden, load() requests an ad, and show() and hide() switch
 * visibility and auto refresh together. isHidden, positionCode and the offsets are shared by the
 * public setters, the root layout listener and getLayoutParams(), which rebuilds the layout params
 * from them on every call. The ad callbacks clear isLoading and set isLoaded, which gates load()
 * and the size getters.
 */
package com.obralix.admob;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public class BannerAppLovin implements MaxAdViewAdListener {
    private final Activity activity;

    /**
     * Guards internalLoad so only one request is pending at a time; both load callbacks clear it.
     */
    private boolean isLoading;
    private boolean isLoaded;
    /**
     * Starts true, so the layout listener and updatePosition do nothing until show() runs.
     */
    private boolean isHidden = true;

    /**
     * Stays 0 for any nonzero adSize, and getLayoutParams turns a width of 0 into MATCH_PARENT.
     */
    private int widthPx;
    private int heightPx;

    private int positionCode;
    private int horizontalOffset;
    private int verticalOffset;

    private View.OnLayoutChangeListener layoutChangeListener;

    private final MaxAdView adView;

    public BannerAppLovin(Activity activity) {
        this.activity = activity;
        adView = new MaxAdView("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", activity);
        adView.setListener(this);
        adView.setExtraParameter( "allow_pause_auto_refresh_immediately", "true");
        // Refresh is off from the start and is only turned on by show(), so a banner that was
        // never shown does not refresh.
        adView.stopAutoRefresh();
    }

    private void createAdView(int adSize) {
        // Default banner size
        if (adSize == 0) {
            widthPx = Utils.dip2px(320);
        }

        // The height is 90 on tablets and 50 otherwise before Utils.dip2px, whatever adSize is.
        heightPx = Utils.dip2px(AppLovinSdkUtils.isTablet(activity) ? 90 : 50);

        adView.setBackgroundColor(Color.TRANSPARENT);
        // Added as GONE so nothing appears until show() makes it visible.
        adView.setVisibility(View.GONE);

        activity.addContentView(adView, getLayoutParams());

        // Kept in a field so destroy() can remove this same listener instance from the root view.
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // When the root bounds did not change, or while hidden, no relayout is posted.
            boolean boundsUnchanged = (left == oldLeft && right == oldRight && bottom == oldBottom && top == oldTop);
            if (!boundsUnchanged && !isHidden)
                updatePosition();
        };

        activity.getWindow().getDecorView().getRootView().addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Fresh params are built from the current fields on every call, with gravity taken from Utils
     * for the current code.
     */
    private FrameLayout.LayoutParams getLayoutParams() {
        int width = widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, heightPx);

        lp.gravity = Utils.getLayoutGravityForPositionCode(positionCode);

        // -1 means a custom position given by offsets
        if (positionCode == -1) {
            int leftMargin = Utils.dip2px(horizontalOffset);
            // A negative margin is raised to 0, and the same applies to the top margin below.
            if (leftMargin < 0) leftMargin = 0;

            int topMargin = Utils.dip2px(verticalOffset);
            if (topMargin < 0) topMargin = 0;

            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
        } else {
            // Preset positions ignore the stored offsets, so the left margin is always 0 here.
            lp.leftMargin = 0;

            // reset top margin for these preset positions
            if (positionCode == 0 ||
                    positionCode == 2 ||
                    positionCode == 3) {
                lp.topMargin = 0;
            }
        }

        return lp;
    }

    private void internalLoad() {
        if (!isLoading) {
            // The flag is set on the calling thread before the post, so a second call made before
            // loadAd runs is ignored.
            isLoading = true;
            activity.runOnUiThread(adView::loadAd);
        }
    }

    private void updatePosition() {
        if (!isHidden) {
            // When this is called from the UI thread, as from show() and the setters' runnables,
            // runOnUiThread runs the update at once.
            activity.runOnUiThread(() -> adView.setLayoutParams(getLayoutParams()));
        }
    }

    public void create(int adSize) {
        activity.runOnUiThread(() -> createAdView(adSize));
    }

    public void destroy() {
        activity.runOnUiThread(() -> {
            adView.destroy();
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            activity.getWindow().getDecorView().getRootView().removeOnLayoutChangeListener(layoutChangeListener);
        });
    }

    public int getHeightPx() {
        // Both getters return 0 until the first onAdLoaded; isLoaded is never cleared afterwards,
        // so they stay nonzero after hide() or destroy().
        return isLoaded ? heightPx : 0;
    }

    public int getWidthPx() {
        return isLoaded ? widthPx : 0;
    }

    public void hide() {
        if (!isHidden) {
            isHidden = true;
            activity.runOnUiThread(() -> {
                adView.setVisibility(View.GONE);
                // Pausing refresh here pairs with startAutoRefresh in show().
                adView.stopAutoRefresh();
            });
        }
    }

    public void load() {
        // After one ad has loaded this does nothing; further requests come only from onAdClicked.
        if (!isLoaded) {
            internalLoad();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Utils.log("applovin banner loaded: %s", ad.getAdUnitId());
        isLoading = false;
        isLoaded = true;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Utils.logError("applovin banner %s failed: %s", adUnitId, error.getMessage());
        isLoading = false;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // A click requests a fresh ad through internalLoad, which drops the request if one is
        // already pending.
        internalLoad();
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    public void setPosition(int positionCode) {
        this.positionCode = positionCode;
        // While hidden, updatePosition does nothing, and the stored code is applied at the next
        // show().
        activity.runOnUiThread(this::updatePosition);
    }

    public void setPosition(int left, int top) {
        // -1 selects the offset branch of getLayoutParams; the offsets are stored raw and passed
        // through Utils.dip2px there.
        positionCode = -1;
        this.horizontalOffset = left;
        this.verticalOffset = top;
        activity.runOnUiThread(this::updatePosition);
    }

    public void show() {
        if (isHidden) {
            // Cleared before the post so that updatePosition inside the runnable sees the banner
            // as shown and applies the current position before it becomes visible.
            isHidden = false;
            activity.runOnUiThread(() -> {
                updatePosition();
                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();
            });
        }
    }
}
