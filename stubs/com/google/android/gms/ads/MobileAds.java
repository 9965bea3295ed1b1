/*
 * Reports each adapter named in AdInventory as Ready with latency 0, where the Google Mobile Ads
 * SDK reports each adapter's actual state.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

import standin.AdInventory;

/**
 * Stand-in for the Google Mobile Ads SDK's start-up: every mediation adapter that the stand-in
 * inventory names is ready.
 */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Map<String, AdapterStatus> statusMap = new HashMap<>();
        for (AdInventory.Creative creative : AdInventory.all()) {
            if (creative.adapterClassName != null) {
                statusMap.put(creative.adapterClassName, new AdapterStatus("Ready", 0));
            }
        }
        AdInventory.post(() -> listener.onInitializationComplete(new InitializationStatus(statusMap)));
    }
}
