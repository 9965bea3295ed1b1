/*
 * Gathers user consent, starts the Google Mobile Ads and AppLovin SDKs at most once, and passes ad
 * revenue events to native code. init stores the Cocos activity and the consent manager in static
 * fields that every later step reads, so it must run first; until it does, runOnGLThread discards
 * every runnable. The consent results decide whether initAdmob runs and whether native code is
 * told to offer privacy options. Each public onPaidEvent overload reduces its ad object to a unit
 * id, value, currency, precision and adapter class name. The private overload then hands those
 * values to native code on the GL thread.
 */
package com.obralix;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.obralix.admob.Utils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobHelper {
    private static final String TAG = "AdmobHelper";

    // JNI Methods
    private static native void nativeOnPaidEvent(
            String adUnitId, long valueMicros, String currencyCode, int precision, String mediationAdapterClassName
    );

    private static native void nativeSetShowPrivacyOptions();

    private static native void nativeOnInitialized();

    //////////////////////////////////////
    /// Admob init

    private static final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Set by init and read by initAdmob and runOnGLThread; it stays null until init runs.
     */
    private static Cocos2dxActivity sActivity = null;
    private static GoogleMobileAdsConsentManager consentManager = null;

    public static void init() {
        sActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        consentManager = GoogleMobileAdsConsentManager.getInstance(sActivity);
        // This callback runs when the consent flow finishes, which may be long after init returns.
        // Its canRequestAds check covers consent granted in this session, and the guard in
        // initAdmob makes a second initialization request harmless.
        consentManager.gatherConsent(sActivity, error -> {
            if (error != null) {
                Log.w(TAG, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
            }
            if (consentManager.canRequestAds()) {
                initAdmob();
            }
            if (consentManager.isPrivacyOptionsRequired()) {
                nativeSetShowPrivacyOptions();
            }
        });
        // This sample attempts to load ads using consent obtained in the previous session.
        // we init admob consentManager.canRequestAds()
        if (consentManager.canRequestAds()) {
            initAdmob();
        }
    }

    private static void initAdmob() {
        // getAndSet returns the previous value, so only the first caller sees false and goes on;
        // later calls from init or the consent callback return at once.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // The whole start-up runs on a new background thread, so none of it blocks the thread that
        // obtained consent.
        Runnable initializeMobileAdsSdk = () -> {
            Context context = sActivity.getApplicationContext();
            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(context, initializationStatus -> {
                // Once initialization completes, logs the description and latency of each
                // mediation adapter and skips null entries.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    if (status != null) {
                        Log.d(
                                TAG,
                                String.format(
                                        "Adapter name: %s, Description: %s, Latency: %d",
                                        adapterClass, status.getDescription(), status.getLatency()));
                    }
                }
            });
            initAppLovin(context);
            // This is queued as soon as both initialize calls return, without waiting for either
            // SDK's completion listener.
            runOnGLThread(() -> nativeOnInitialized());
        };
        new Thread(initializeMobileAdsSdk).start();
    }

    private static void initAppLovin(Context context) {
        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", context) // !!! Set to your SDK key from AppLovin's website!
                        .setMediationProvider(AppLovinMediationProvider.MAX)
                        .build();

        AppLovinSdk.getInstance(context)
                .initialize(initConfig, configuration -> Utils.log("AppLovin initialized: " +configuration.toString()));
    }

    //////////////////////////////////////
    /// Callbacks

    public static void onPaidEvent(AdView ad, AdValue value) {
        // A banner view can report no response info; in that case the adapter name becomes "N/A"
        // instead of the call failing.
        ResponseInfo responseInfo = ad.getResponseInfo();
        String adNetworkClassName;
        if (responseInfo == null) {
            adNetworkClassName = "N/A";
        } else {
            adNetworkClassName = responseInfo.getMediationAdapterClassName();
        }
        onPaidEvent(
                ad.getAdUnitId(),
                value.getValueMicros(),
                value.getCurrencyCode(),
                value.getPrecisionType(),
                adNetworkClassName
        );
    }

    /**
     * The mediation adapter class name is forwarded to the native call.
     */
    public static void onPaidEvent(AppOpenAd ad, AdValue value) {
        String adNetworkClassName = ad.getResponseInfo().getMediationAdapterClassName();
        onPaidEvent(
                ad.getAdUnitId(),
                value.getValueMicros(),
                value.getCurrencyCode(),
                value.getPrecisionType(),
                adNetworkClassName
        );
    }

    public static void onPaidEvent(InterstitialAd ad, AdValue value) {
        String adNetworkClassName = ad.getResponseInfo().getMediationAdapterClassName();
        onPaidEvent(
                ad.getAdUnitId(),
                value.getValueMicros(),
                value.getCurrencyCode(),
                value.getPrecisionType(),
                adNetworkClassName
        );
    }

    public static void onPaidEvent(RewardedAd ad, AdValue value) {
        String adNetworkClassName = ad.getResponseInfo().getMediationAdapterClassName();
        onPaidEvent(
                ad.getAdUnitId(),
                value.getValueMicros(),
                value.getCurrencyCode(),
                value.getPrecisionType(),
                adNetworkClassName
        );
    }

    /**
     * The lambda captures these primitives and strings, so the native call gets the values from
     * when the event fired, even though it runs later on the GL thread.
     */
    private static void onPaidEvent(
            String adUnitId,
            long valueMicros,
            String currencyCode,
            int precision,
            String mediationAdapterClassName
    ) {
        // Call on cocos gl thread
        runOnGLThread(() -> {
            nativeOnPaidEvent(
                    adUnitId,
                    valueMicros,
                    currencyCode,
                    precision,
                    mediationAdapterClassName
            );
        });
    }

    /**
     * Callers that hold only a unit id and a response info use this overload; a null info gives
     * the adapter name "N/A".
     */
    public static void onPaidEvent(String adUnitId, ResponseInfo info, AdValue value) {
        String adNetworkClassName;
        if (info == null) {
            adNetworkClassName = "N/A";
        } else {
            adNetworkClassName = info.getMediationAdapterClassName();
        }
        onPaidEvent(
                adUnitId,
                value.getValueMicros(),
                value.getCurrencyCode(),
                value.getPrecisionType(),
                adNetworkClassName
        );
    }

    //////////////////////////////////////
    /// UTILS

    public static void runOnGLThread(Runnable r) {
        // Before init sets sActivity the runnable is dropped without notice, so native callbacks
        // fired that early never arrive.
        if (sActivity != null) sActivity.runOnGLThread(r);
    }
}
