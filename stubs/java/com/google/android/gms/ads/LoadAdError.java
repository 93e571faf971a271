package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not obtainable): only what the app calls; no ad is ever fetched. */
public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
