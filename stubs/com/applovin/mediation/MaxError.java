package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's error: a code and a message. */
public class MaxError {
    private final int mCode;
    private final String mMessage;

    public MaxError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
