/*
 * Only the network state decides an update, whatever the parameters, where Google's consent SDK
 * asks its server; consent is a stored flag.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's consent SDK consent state, kept in the app's SharedPreferences so that a
 * later start sees it. An update needs an active network.
 */
public class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private static final String KEY_OBTAINED = "consent_obtained";
    private final SharedPreferences mPreferences;

    ConsentInformation(Context context) {
        mPreferences = context.getSharedPreferences("ump", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                success.onConsentInfoUpdateSuccess();
            } else {
                failure.onConsentInfoUpdateFailure(new FormError(2, "No internet"));
            }
        });
    }

    public boolean canRequestAds() {
        return mPreferences.getBoolean(KEY_OBTAINED, false);
    }

    /** Privacy options are offered once consent was gathered. */
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        // Follows the stored flag alone, where Google's consent SDK decides from its server's
        // answer.
        return canRequestAds() ? PrivacyOptionsRequirementStatus.REQUIRED
                : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    void grant() {
        mPreferences.edit().putBoolean(KEY_OBTAINED, true).apply();
    }
}
