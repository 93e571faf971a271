package com.facebook.ads;

/** Stand-in for Facebook Audience Network (not obtainable): only what the app calls; no ad is ever fetched. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
