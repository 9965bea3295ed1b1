package com.google.android.ump;

/** Stand-in for Google's consent SDK request parameters: none are set here. */
public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
