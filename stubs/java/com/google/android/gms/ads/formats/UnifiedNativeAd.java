package com.google.android.gms.ads.formats;

/** Stand-in for Google Mobile Ads (not obtainable): only what the app calls; no ad is ever fetched. */
public abstract class UnifiedNativeAd {
}
