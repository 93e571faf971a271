/*
 * Full-screen callback for one rewarded ad: it clears the owning request's rewardedAd once the ad
 * is shown, so isSuccess reads false from then on, and it signals close on dismissal.
 */
package com.taldatec.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdmobRewardCallback extends FullScreenContentCallback{

    public final AdmobRewardRequest request;

    public AdmobRewardCallback(AdmobRewardRequest request){
        this.request=request;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        request.rewardedAd = null;
        request.notifyClose();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        request.rewardedAd = null;
    }

    /**
     * A failed show changes nothing, so rewardedAd stays set.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
