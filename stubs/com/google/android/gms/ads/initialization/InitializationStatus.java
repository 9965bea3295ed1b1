package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for the Google Mobile Ads SDK's start-up status: one status per adapter class. */
public class InitializationStatus {
    private final Map<String, AdapterStatus> mAdapterStatusMap;

    public InitializationStatus(Map<String, AdapterStatus> adapterStatusMap) {
        mAdapterStatusMap = adapterStatusMap;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return mAdapterStatusMap;
    }
}
