package standin;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * What the Google Mobile Ads stand-in's full-screen ads share: the loaded creative, the listeners
 * and showing.
 */
public abstract class FullScreenAd {
    private final String mAdUnitId;
    protected final AdInventory.Creative mCreative;
    private OnPaidEventListener mPaidListener;
    private FullScreenContentCallback mCallback = new FullScreenContentCallback() {};

    protected FullScreenAd(String adUnitId, AdInventory.Creative creative) {
        mAdUnitId = adUnitId;
        mCreative = creative;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return mCreative.responseInfo();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mPaidListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /**
     * Posts, in order, the paid value, the reward (when given) and the dismissal. An activity that
     * is finishing cannot show it.
     */
    protected void present(Activity activity, Runnable reward) {
        if (activity.isFinishing()) {
            AdInventory.post(() -> mCallback.onAdFailedToShowFullScreenContent(
                    new AdError(3, "The activity is not running")));
            return;
        }
        AdInventory.post(() -> {
            if (mPaidListener != null) mPaidListener.onPaidEvent(mCreative.paidValue());
        });
        if (reward != null) AdInventory.post(reward);
        AdInventory.post(() -> mCallback.onAdDismissedFullScreenContent());
    }
}
