/*
 * Keeps one ATInterstitial in a lazily created singleton, with AdSlots.interstitialPreview.label
 * as its placement ID. Loads come from loadAdIfNeeded, which skips when an ad is ready or loading,
 * and from schedulePeriodicLoad's immediate call and timer. They also come from showIfReady when
 * nothing is ready, and from the listener right after an ad is shown, so the next one is fetched
 * early. Every load path requires GrayStatus.ad_on and uses the static activity from setActivity,
 * while shows use the activity passed in.
 */
package com.norvenor.live.wallpapers.constants;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialAdManager {
    public static InterstitialAdManager instance;
    public ATInterstitial interstitialAd = null;
    /**
     * Shared by all loads; null until setActivity is called.
     */
    public static Activity activity;
    /**
     * The one timer of the periodic loads; later schedulePeriodicLoad calls only load.
     */
    public Timer timer;

    public void setActivity(Activity activity) {
        InterstitialAdManager.activity = activity;
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    public InterstitialAdManager() {
        // Reading the label initializes AdSlots, which needs MyApp.instance.
        interstitialAd = new ATInterstitial(MyApp.instance, AdSlots.interstitialPreview.label);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.d("ad-request", "onInterstitialAdLoaded: success! placementID:" + AdSlots.interstitialPreview.label);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.d("ad-request", "InterstitialAd LoadFail" + AdSlots.interstitialPreview.label + " errCode " + adError.getCode() + " " + adError.getDesc());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                // Starts the next load as soon as an ad is shown, logging ins_load like the other
                // load paths.
                if (interstitialAd != null && GrayStatus.ad_on) {
                    EventTracker2.getInstance().logEvent("ins_load");
                    interstitialAd.load(activity);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
    }

    /**
     * Loads now, then again every 30 minutes starting after 5 minutes, on one Timer thread.
     */
    public void schedulePeriodicLoad() {
        // Loads on every call, even when the timer already exists.
        loadAdIfNeeded();
        TimerTask task = new TimerTask() {
            public void run() {
                loadAdIfNeeded();
            }
        };
        if (timer != null) {
            return;
        }
        timer = new Timer();
        // The first run comes after 300000 ms, then one every 1800000 ms; the task runs on the
        // Timer's own thread, not the main thread.
        long delay = 5 * 60 * 1000L;
        long intervalPeriod = 30 * 60 * 1000L;
        timer.scheduleAtFixedRate(task, delay, intervalPeriod);
    }

    public void loadAdIfNeeded() {
        if (interstitialAd != null && GrayStatus.ad_on) {
            // Skipping when an ad is ready or already loading avoids a second request for the same
            // ad.
            if (!interstitialAd.isAdReady() && !interstitialAd.checkAdStatus().isLoading()) {
                EventTracker2.getInstance().logEvent("ins_load");
                Log.d("ad-request", "run:task,loadInterstitial ");
                interstitialAd.load(activity);
            }
        }
    }

    /**
     * Returns true only when an ad was shown. Otherwise it starts a load when ads are on and
     * returns false, so a later call can show it; that load uses the stored activity, not the
     * argument.
     */
    public boolean showIfReady(Activity activity) {
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.show(activity);
            return true;
        } else {
            if (interstitialAd != null && GrayStatus.ad_on) {
                EventTracker2.getInstance().logEvent("ins_load");
                interstitialAd.load(InterstitialAdManager.activity);
                return false;
            }
            return false;
        }
    }
}
