package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not obtainable): only what the app calls; no ad is ever fetched. */
public class ResponseInfo {
    /**
     * Fixed here; the SDK names the adapter that served the ad.
     */
    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
