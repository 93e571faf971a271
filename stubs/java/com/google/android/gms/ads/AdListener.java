package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not obtainable): only what the app calls; no ad is ever fetched. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
