package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not obtainable): only what the app calls; no ad is ever fetched. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
