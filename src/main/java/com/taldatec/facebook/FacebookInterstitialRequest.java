/*
 * Request for one interstitial ad. startLoad builds a new InterstitialAd for adId, makes sure a
 * FacebookInterstitialListener exists and loads with it, and the listener reports results back to
 * this request. Readiness means the ad exists and the SDK says it is loaded. destroy releases the
 * ad and resets state.
 */
package com.taldatec.facebook;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ad.mobo.base.request.BaseAdRequest;

public class FacebookInterstitialRequest extends BaseAdRequest {

    public InterstitialAd interstitialAd;
    /**
     * One listener is created per request and reused for every ad this request loads.
     */
    public InterstitialAdListener interstitialListener;


    @Override
    public void destroy() {
        state = 0;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Creates the shared listener if it does not exist yet.
     */
    @Override
    public void onPrepare() {
        // Same lazy creation as in startLoad, so whichever runs first creates the listener.
        if (interstitialListener == null)
            interstitialListener = new FacebookInterstitialListener(this);
    }

    @Override
    public boolean isSuccess() {
        try {
            // Falls back to the base class result if the SDK check throws.
            return interstitialAd != null && interstitialAd.isAdLoaded();
        } catch (Exception e) {
            return super.isSuccess();
        }
    }

    @Override
    public void startLoad(Activity context) {
        interstitialAd = new InterstitialAd(context, adId);
        if (interstitialListener == null)
            interstitialListener = new FacebookInterstitialListener(this);
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());
    }

    @Override
    public String getType() {
        return "interstitial";
    }

    @Override
    public String getFamily() {
        return "facebook";
    }

}
