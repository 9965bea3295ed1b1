package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's response info: the mediation adapter that served. */
public class ResponseInfo {
    private final String mAdapterClassName;

    public ResponseInfo(String adapterClassName) {
        mAdapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mAdapterClassName;
    }
}
