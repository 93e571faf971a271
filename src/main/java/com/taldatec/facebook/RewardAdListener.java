/*
 * Forwards Facebook rewarded-video callbacks to the owning FacebookRewardRequest. A load becomes
 * onLoadSuccess with no cache keys, and an error becomes onLoadFailed with the SDK's message and
 * code. Clicks and closes go to the owner's notify methods, and impressions are ignored.
 */
package com.taldatec.facebook;

import ad.mobo.base.AdLog;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.observe.Emitter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

public class RewardAdListener implements RewardedVideoAdListener {
    public final FacebookRewardRequest owner;

    public RewardAdListener(FacebookRewardRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onRewardedVideoCompleted() {
        AdLog.log("AbsRequest", "reward id =" + owner.adId);
        // The reward is sent only through the owner's listener, which is cast to Emitter. With no
        // listener, the event is logged and dropped.
        Event listener = owner.listener;
        if (listener != null) {
            ((Emitter) listener).emit("earn", null);
        } else {
            AdLog.log("adutil", "earned message missed");
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        owner.notifyClose();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Null is passed as the key list; the loaded ad stays in the owner's RewardedVideoAd,
        // which is what isSuccess checks.
        owner.onLoadSuccess(null);
    }

    @Override
    public void onAdClicked(Ad ad) {
        owner.notifyClick();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        owner.onLoadFailed(adError.getErrorMessage(), adError.getErrorCode());
    }
}
