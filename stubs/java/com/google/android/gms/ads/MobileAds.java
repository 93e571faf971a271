package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads (not obtainable): only what the app calls; no ad is ever fetched. */
public class MobileAds {
    public static void initialize(Context context) {
    }
}
