// Stand-in for TopOn's splash (app-open) ad: loads succeed; show reports shown, then dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdStandIn;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener listener;

    /**
     * fetchAdTimeout and defaultAdSourceConfig are ignored here, so onAdLoadTimeout and
     * onNoAdError never fire; in TopOn the timeout bounds the load.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(Object listener) {
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public void loadAd() {
        AdStandIn.load(placementId, () -> {
            if (listener != null) listener.onAdLoaded(false);
        });
    }

    public boolean isAdReady() {
        return AdStandIn.isReady(placementId);
    }

    public void show(Activity activity, ViewGroup container) {
        if (!AdStandIn.consume(placementId)) return;
        ATAdInfo info = new ATAdInfo(placementId);
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdShow(info);
        }, 0);
        AdStandIn.post(() -> {
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        }, AdStandIn.SHOW_MS);
    }
}
