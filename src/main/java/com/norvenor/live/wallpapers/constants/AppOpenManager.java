/*
 * Follows the foreground activity through activity callbacks and reacts to process-wide lifecycle
 * events from ProcessLifecycleOwner. When the app goes to the background, onPause builds a new
 * splash ad and starts loading it. When the app returns, onStart refreshes the interstitial and
 * rewarded ads if PrefsManager.adsInitialized is set. It then opens OpenAdActivity over the
 * current activity, unless that activity is StartActivity or OpenAdActivity itself. Both handlers
 * do nothing while GrayStatus.ad_on is false, and activity resume and pause are also forwarded to
 * Adjust.
 */
package com.norvenor.live.wallpapers.constants;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;
import com.anythink.splashad.api.ATSplashAd;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.fourdwallpaper.OpenAdActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.StartActivity;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.PrefsManager;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final MyApp app;
    /**
     * Set on each start and resume and cleared on any destroy, so it may be null when onStart
     * runs.
     */
    public Activity currentActivity;

    public AppOpenManager(MyApp app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        // The lifecycle library delivers the process ON_START and ON_PAUSE events here through
        // AppOpenManager_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Adjust.onResume();
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, not only the current one, so onStart opens
        // nothing until another activity starts or resumes.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        Log.d("AppOpenManager", "LifecycleEven onPause");
        if (!GrayStatus.ad_on) {
            return;
        }
        String unitId = app.getString(R.string.topon_openid);
        ATSplashAd splashAd = new ATSplashAd(app, unitId, new AppOpenAdListener(this), 5000, OpenAdActivity.defaultAdId);
        ATSplashAd.entryAdScenario(unitId, "");
        splashAd.loadAd();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManager", "LifecycleEven onStart");
        if (!GrayStatus.ad_on) {
            return;
        }
        if (PrefsManager.adsInitialized) {
            InterstitialAdManager.getInstance().loadAdIfNeeded();
            RewardedVideoAdManager.getInstance().loadAdIfNeeded();
        }
        // The empty default keeps the equals checks working when no activity is tracked; the null
        // check then stops the launch.
        String lastActivityClassName = "";
        if (null != currentActivity) {
            lastActivityClassName = currentActivity.getClass().getSimpleName();
        }
        if (!lastActivityClassName.equals(StartActivity.class.getSimpleName())
                && !lastActivityClassName.equals(OpenAdActivity.class.getSimpleName())
                && null != currentActivity) {
            Intent intent = new Intent(currentActivity, OpenAdActivity.class);
            currentActivity.startActivity(intent);
        }
    }
}
