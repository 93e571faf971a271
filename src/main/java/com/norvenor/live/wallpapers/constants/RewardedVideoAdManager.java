/*
 * Keeps one ATRewardVideoAd in a lazily created singleton, with AdSlots.rewardPreview.label as its
 * placement ID. Loaded, failed, closed and reward events are forwarded to a single replaceable
 * rewardListener. loadRewardAd requests an ad whenever ads are on, while loadAdIfNeeded first
 * skips when an ad is ready or loading. When playback starts, a new reward load begins and the
 * interstitial is topped up, so both are fetched while the user watches.
 */
package com.norvenor.live.wallpapers.constants;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.util.Timer;
import java.util.TimerTask;

public class RewardedVideoAdManager {
    public static RewardedVideoAdManager instance;
    public ATRewardVideoAd rewardedVideoAd;
    /**
     * Shared by all loads; null until setActivity is called.
     */
    public static Activity activity;
    /**
     * The one timer of the periodic loads; later schedulePeriodicLoad calls only load.
     */
    public Timer timer;

    public void setActivity(Activity activity) {
        RewardedVideoAdManager.activity = activity;
    }
    /**
     * The single receiver of forwarded events; setting it replaces the previous one, and while it
     * is null the forwarded events go nowhere.
     */
    public ATRewardVideoListener rewardListener;

    public static RewardedVideoAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardedVideoAdManager.class) {
                if (instance == null) {
                    instance = new RewardedVideoAdManager();
                }
            }
        }
        return instance;
    }

    public RewardedVideoAdManager() {
        rewardedVideoAd = new ATRewardVideoAd(MyApp.instance, AdSlots.rewardPreview.label);
        rewardedVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("ad-request", "onRewardedAdLoaded " + AdSlots.rewardPreview.label);
                if (rewardListener != null) {
                    rewardListener.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d("ad-request", "onRewardedAdFailedToLoad:" + AdSlots.rewardPreview.label + ": code" + adError.getCode() + " " + adError.getDesc());
                if (rewardListener != null) {
                    rewardListener.onRewardedVideoAdFailed(adError);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // Fetching at play start means a fresh ad can be ready by the time this one
                // closes.
                loadRewardAd();
                InterstitialAdManager.getInstance().loadAdIfNeeded();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                if (rewardListener != null) {
                    rewardListener.onRewardedVideoAdClosed(atAdInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (rewardListener != null) {
                    rewardListener.onReward(atAdInfo);
                }
            }
        });
    }

    public void schedulePeriodicLoad() {
        // Unlike the interstitial manager, the immediate load here skips the ready and loading
        // checks, and it runs on every call even when the timer exists.
        loadRewardAd();

        TimerTask task = new TimerTask() {
            public void run() {
                loadAdIfNeeded();
            }
        };
        if (timer != null) {
            return;
        }
        timer = new Timer();
        long delay = 5 * 60 * 1000L; // 5分钟初始延迟
        long intervalPeriod = 30 * 60 * 1000L; // 半小时周期
        timer.scheduleAtFixedRate(task, delay, intervalPeriod);
    }

    public void loadAdIfNeeded() {
        if (rewardedVideoAd != null) {
            // The ad_on check happens inside loadRewardAd.
            if (!rewardedVideoAd.isAdReady() && !rewardedVideoAd.checkAdStatus().isLoading()) {
                Log.d("ad-request", "run:task,loadReward ");
                loadRewardAd();
            }
        }
    }

    /**
     * Logs rv_load before each request; with ads off or no ad object, it does nothing.
     */
    public final void loadRewardAd() {
        if (rewardedVideoAd != null && GrayStatus.ad_on) {
            EventTracker2.getInstance().logEvent("rv_load");
            rewardedVideoAd.load(activity);
        }
    }

    /**
     * Nothing happens when the activity is null; otherwise show is called and the unlock show
     * event is logged right after.
     */
    public void showRewardAd(Activity activity) {
        if (rewardedVideoAd != null && activity != null) {
            rewardedVideoAd.show(activity);
            EventTracker2.getInstance().logEvent("video_unlock_reward_ad_show");
        }
    }
}
