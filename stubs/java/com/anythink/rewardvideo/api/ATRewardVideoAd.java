// Stand-in for TopOn's rewarded video: loads succeed; show plays, earns the reward, then closes.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdStandIn;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        AdStandIn.load(placementId, () -> {
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return AdStandIn.isReady(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        return AdStandIn.status(placementId);
    }

    /**
     * Every show here plays through and calls onReward after SHOW_MS; TopOn can also report
     * onRewardedVideoAdPlayFailed.
     */
    public void show(Activity activity) {
        if (!AdStandIn.consume(placementId)) return;
        ATAdInfo info = new ATAdInfo(placementId);
        AdStandIn.post(() -> {
            if (listener != null) listener.onRewardedVideoAdPlayStart(info);
        }, 0);
        AdStandIn.post(() -> {
            if (listener == null) return;
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        }, AdStandIn.SHOW_MS);
    }
}
