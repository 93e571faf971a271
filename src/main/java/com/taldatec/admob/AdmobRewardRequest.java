/*
 * Request for one rewarded ad whose readiness is just whether rewardedAd is set.
 * AdmobRewardLoadCallback fills that field after startLoad, and AdmobRewardCallback clears it once
 * the ad is shown or dismissed.
 */
package com.taldatec.admob;

import android.app.Activity;

import ad.mobo.base.AdLog;
import ad.mobo.base.request.BaseAdRequest;

import com.google.android.gms.ads.rewarded.RewardedAd;

public class AdmobRewardRequest extends BaseAdRequest {

    public RewardedAd rewardedAd = null;

    @Override
    public void destroy() {
        // Resets state to 0 and drops the ad so the request reads as not ready.
        state = 0;
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }


    @Override
    public boolean isSuccess() {
        try {
            return rewardedAd != null;
        } catch (Exception e) {
            return super.isSuccess();
        }
    }


    @Override
    public void startLoad(Activity context) {
        RewardedAd.load(context, adId, AdLog.buildAdRequest("reward", adId), new AdmobRewardLoadCallback(this));
    }

    @Override
    public String getType() {
        return "reward";
    }

    @Override
    public String getFamily() {
        return "admob";
    }
}
