// Stand-in for TopOn's interstitial ad: loads succeed; show reports shown, then closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdStandIn;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails here, so onInterstitialAdLoadFail is never called; TopOn reports failed loads
     * through it.
     */
    public void load(Context context) {
        AdStandIn.load(placementId, () -> {
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return AdStandIn.isReady(placementId);
    }

    public ATAdStatusInfo checkAdStatus() {
        return AdStandIn.status(placementId);
    }

    public void show(Activity activity) {
        if (!AdStandIn.consume(placementId)) return;
        ATAdInfo info = new ATAdInfo(placementId);
        AdStandIn.post(() -> {
            if (listener != null) listener.onInterstitialAdShow(info);
        }, 0);
        AdStandIn.post(() -> {
            if (listener != null) listener.onInterstitialAdClose(info);
        }, AdStandIn.SHOW_MS);
    }
}
