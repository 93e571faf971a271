/*
 * Forwards interstitial events from the SDK to the owning request. Load success goes to
 * onLoadSuccess with null, errors go to onLoadFailed as message and code, dismissal goes to
 * notifyClose and clicks go to notifyClick. Display and impression events are ignored.
 */
package com.taldatec.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialListener implements InterstitialAdListener {
    public final FacebookInterstitialRequest owner;

    public FacebookInterstitialListener(FacebookInterstitialRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        owner.notifyClose();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        owner.onLoadFailed(adError.getErrorMessage(), adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Passes null rather than a list of cached ads.
        owner.onLoadSuccess(null);
    }

    @Override
    public void onAdClicked(Ad ad) {
        owner.notifyClick();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

}
