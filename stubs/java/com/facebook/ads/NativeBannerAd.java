package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network (not obtainable): only what the app calls; no ad is ever fetched. */
public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
    }
}
