/*
 * Receives the result of one rewarded-ad load for an AdmobRewardRequest. On success it attaches an
 * AdmobRewardCallback to the ad, logs which adapter served it, stores the ad on the request and
 * reports success. On failure it clears the request's ad and reports the error.
 */
package com.taldatec.admob;

import androidx.annotation.NonNull;

import ad.mobo.base.AdLog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewardLoadCallback extends RewardedAdLoadCallback {

    public final AdmobRewardRequest request;

    public AdmobRewardLoadCallback(AdmobRewardRequest request){
        this.request=request;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        request.rewardedAd = null;
        // A null error falls back to "no failed message" and code -1.
        request.onLoadFailed(loadAdError != null ? loadAdError.getMessage() : "no failed message", loadAdError != null ? loadAdError.getCode() : -1);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd reward) {
        // The full-screen callback is attached before the ad is stored, so it is in place before
        // the request exposes the ad.
        reward.setFullScreenContentCallback(new AdmobRewardCallback(request));
        try {
            // Logging only; exceptions while reading response info are ignored.
            if ("com.google.ads.mediation.admob.AdMobAdapter".equals(reward.getResponseInfo().getMediationAdapterClassName())){
                AdLog.log("admob", "reward sucess type =" + "admob");
            }else AdLog.log("admob", "reward sucess type =" + "facebook");
        }catch (Throwable e){

        }
        // Storing the ad is what makes isSuccess true, so it comes before onLoadSuccess.
        request.rewardedAd = reward;
        request.onLoadSuccess(null);
    }
}
