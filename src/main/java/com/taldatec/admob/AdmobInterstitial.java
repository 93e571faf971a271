/*
 * Wraps one interstitial load. startLoad asks the SDK for an ad, and the load callback stores it
 * in interstitialAd and reports success or failure to the base request. onPrepare then hooks a
 * full-screen callback onto that stored ad, so it only has an effect after a successful load.
 * isSuccess decides readiness only from whether interstitialAd is set, so each path that clears
 * the field (dismiss, failed show, load failure, destroy) makes the request read as not ready.
 */
package com.taldatec.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.mobo.base.AdLog;
import ad.mobo.base.request.BaseAdRequest;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitial extends BaseAdRequest {

    /**
     * Only written, to false on load failure; readiness is decided by interstitialAd instead.
     */
    public boolean loaded;
    public InterstitialAd interstitialAd;


    @Override
    public void destroy() {
        // Resets the base request state to 0 and drops the ad reference so isSuccess turns false.
        state = 0;
        interstitialAd = null;
    }

    /**
     * Attaches the full-screen callback to the loaded ad.
     */
    @Override
    public void onPrepare() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Clearing the ad after dismissal makes isSuccess false, so the shown ad is no
                    // longer reported as ready; notifyClose then informs the base request.
                    interstitialAd = null;
                    notifyClose();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    // A failed show also discards the ad, but without calling notifyClose.
                    interstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }


                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }

            });
        }
    }

    @Override
    public boolean isSuccess() {
        try {
            return interstitialAd != null;
        } catch (Exception e) {
            return super.isSuccess();
        }
    }


    @Override
    public void startLoad(Activity context) {
        InterstitialAd.load(context,adId, AdLog.buildAdRequest("interstitial",adId),
            new InterstitialAdLoadCallback() {

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    // Qualified assignment: the callback parameter shadows the field, so a plain
                    // interstitialAd here would be the parameter.
                    AdmobInterstitial.this.interstitialAd = interstitialAd;
                    // Success is reported with null rather than a list of cached ads.
                    AdmobInterstitial.this.onLoadSuccess(null);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // No parameter shadows the field in this callback, so this clears the
                    // request's own ad.
                    interstitialAd = null;
                    loaded = false;
                    // A null error falls back to the message "no message error" and code -1.
                    AdmobInterstitial.this.onLoadFailed(loadAdError != null ? loadAdError.getMessage() : "no message error", loadAdError != null ? loadAdError.getCode() : -1);
                }
            });
    }

    @Override
    public String getType() {
        return "interstitial";
    }

    @Override
    public String getFamily() {
        return "admob";
    }

}
