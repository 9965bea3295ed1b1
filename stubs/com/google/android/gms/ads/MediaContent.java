package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's media of a native ad; the project reads none of it. */
public class MediaContent {
}
