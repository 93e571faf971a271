/*
 * Runs the launch screen. Unless the app has already started, it begins loading splash placement
 * A, plus B when GrayStatus.placement_id_change is set, and moves to FourDActivity after 6
 * seconds. A load that finishes while the screen is in the foreground opens OpenAdActivity with
 * the cold-start flag on top of it. The resumed and timeUp flags reconcile the timer with the
 * lifecycle: a timer that fires in the background is completed by the next onResume.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

public class StartActivity extends BaseAdsActivity implements ATSplashAdListener {
    public ATSplashAd splashAd; //ad instance
    public FrameLayout adContainer;
    public String adUnitId = "";
    public String adUnitIdB = "";
    public ATSplashAd splashAdB;

    /**
     * True between onResume and onPause; read by onAdLoaded and goToFourD.
     */
    public boolean resumed = false;
    /**
     * Set when the 6-second timer fired while the screen was paused, so that onResume makes the
     * move instead.
     */
    public boolean timeUp = false;

    /**
     * Called when the activity is first created.
     */
    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // When MyApp.appStarted is already set, the splash and its ad loads are skipped entirely.
        if (MyApp.appStarted) {
            startActivity(new Intent(this, FourDActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_start);

        EventTracker2.getInstance().logEvent("app_open");

        adContainer = findViewById(R.id.ad_container);
        // No ad is requested when GrayStatus.ad_on is false, but the 6-second timer below still
        // runs.
        if (GrayStatus.ad_on) {

            adUnitId = getString(R.string.topon_openid);
            splashAd = new ATSplashAd(this, adUnitId, this, 5000, getString(R.string.openad_defaut));
            ATSplashAd.entryAdScenario(adUnitId, "");
            splashAd.loadAd();
            // open_ad_ready is logged when the request is made, not when the ad loads, and is
            // logged a second time if B is requested.
            EventTracker2.getInstance().logEvent("open_ad_ready");

            if (GrayStatus.placement_id_change) {
                adUnitIdB = getString(R.string.topon_openid_B);
                splashAdB = new ATSplashAd(this, adUnitIdB, this, 5000, getString(R.string.openad_defaut));
                ATSplashAd.entryAdScenario(adUnitIdB, "");
                splashAdB.loadAd();
                EventTracker2.getInstance().logEvent("open_ad_ready");
            }
        }

        // Resets the flag that OpenAdActivity.onAdShow checks.
        PrefsManager.adShowing = false;
        PrefsManager.getInstance();

        String gamePackageName = "com.parallax.live3d.wallpapers.hd.game.android";
        if (gamePackageName.equals(getPackageName())) {
            ((TextView) findViewById(R.id.tv_version)).setText(" V " + DeviceUtils.getVersionName(this));
        } else {
            ((TextView) findViewById(R.id.tv_version)).setText(getResources().getText(R.string.app_name) + " V " + DeviceUtils.getVersionName(this));
        }
        // Stays "null" if the lookup throws; a null or empty result is also logged as "null".
        String androidId = "null";
        try {
            androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        Log.d("getAndroidId", "AndroidId: " + (androidId == null || "".equals(androidId) ? "null" : androidId));
        // Posted on the decor view, so goToFourD runs on the main thread after 6000 ms whether or
        // not any ad has loaded.
        getWindow().getDecorView().postDelayed(this::goToFourD, 6000);
    }

    @Override
    public void onAdLoadTimeout() {
        Log.d("ad-request", "splash onAdLoadTimeout "+adUnitId);
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        Log.d("ad-request", "splash onAdLoaded: success! :"+adUnitId);
        // Opens the ad screen only while this activity is in the foreground. splashAdB exists only
        // when GrayStatus.placement_id_change is set.
        if (resumed && (splashAd.isAdReady() || (splashAdB != null && splashAdB.isAdReady()))) {
            Intent intent = new Intent(this, OpenAdActivity.class);
            intent.putExtra("from_start_activity", true);
            startActivity(intent);
        }
    }



    @Override
    public void onNoAdError(AdError adError) {
        Log.d("ad-request", "splash onNoAdError "+adUnitId + " error code :" + adError.getCode() + " " + adError.getDesc());
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

    }

    /**
     * If the activity is paused when the timer fires, it moves on when it is resumed.
     */
    public void goToFourD() {
        Log.d("AppOpenManager", "start activity");
        if (resumed) {
            FourDActivity.start(this);
            // No enter animation is used; this screen leaves with the zoomout animation.
            overridePendingTransition(0, R.anim.zoomout);
            finish();
        } else {
            timeUp = true;
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are detached before super.onDestroy so that no load callback reaches the
        // destroyed activity; either ad is null when it was never created.
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
        }
        if (splashAdB != null) {
            splashAdB.setAdListener(null);
            splashAdB.setAdDownloadListener(null);
            splashAdB.setAdSourceStatusListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (timeUp) {
            goToFourD();
        }
    }

}
