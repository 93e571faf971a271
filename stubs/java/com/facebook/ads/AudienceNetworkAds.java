package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network (not obtainable): only what the app calls; no ad is ever fetched. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
