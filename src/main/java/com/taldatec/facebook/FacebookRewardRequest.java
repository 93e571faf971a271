/*
 * Loads a Facebook rewarded video within the shared ad request framework. startLoad builds a new
 * RewardedVideoAd for the activity and unit id. It attaches a RewardAdListener that reports load,
 * error, click, close and reward events back to this request, and isSuccess then asks the SDK
 * whether the ad is loaded.
 */
package com.taldatec.facebook;

import android.app.Activity;

import ad.mobo.base.request.BaseAdRequest;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookRewardRequest extends BaseAdRequest {

    public RewardedVideoAdListener rewardAdListener;
    public RewardedVideoAd rewardedVideoAd;

    public FacebookRewardRequest() {
    }

    @Override
    public void destroy() {
        state = 0;

        if (rewardedVideoAd != null)
            rewardedVideoAd.destroy();
    }

    @Override
    public String getType() {
        return "reward";
    }

    @Override
    public void onPrepare() {
        if (rewardAdListener == null) rewardAdListener = new RewardAdListener(this);
    }

    @Override
    public String getFamily() {
        return "facebook";
    }

    @Override
    public boolean isSuccess() {
        try {
            if (rewardedVideoAd == null)
                return false;
            return rewardedVideoAd.isAdLoaded();
        } catch (Exception e) {
            // If the SDK query throws, the base class decides success instead.
            return super.isSuccess();
        }
    }

    @Override
    public void startLoad(Activity act) {
        rewardedVideoAd = new RewardedVideoAd(act, adId);
        // The listener is also created lazily here, so loading works even if onPrepare was never
        // called.
        if (rewardAdListener == null) rewardAdListener = new RewardAdListener(this);

        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(rewardAdListener).build());
    }
}
