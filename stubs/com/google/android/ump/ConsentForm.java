package com.google.android.ump;

/** Stand-in for Google's consent SDK form: only its dismissal listener. */
public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
