/*
 * Shows a full-screen splash ad from a cached ATSplashAd, either after launch or when the app is
 * reopened, and decides what follows when the ad is dismissed. onCreate sizes the container to the
 * screen and builds placement A. When GrayStatus.placement_id_change is set it also builds
 * placement B. It then shows whichever placement is already ready, preferring A. When A is not
 * ready it starts a load of A and finishes at once, unless B is ready to show. The activity is the
 * listener for both placements: on a cold start the load callbacks hand it to the interstitial and
 * rewarded managers, and onDestroy detaches it from the SDK.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.util.HashMap;
import java.util.Map;

public class OpenAdActivity extends AppCompatActivity implements ATSplashAdListener  {
    public FrameLayout adContainer;
    //fromStartActivity是个标志位，为了区分是应用启动时发起的广告请求，还是重新切回时发起的。
    public boolean fromStartActivity;
    //ad unit ID
    public String adUnitId = "";

    /**
     * Second placement ID; stays empty unless GrayStatus.placement_id_change is true when onCreate
     * runs.
     */
    public String adUnitIdB = "";


    /**
     * Both ads report to this activity as their listener, so each callback below serves A and B
     * alike, though the logs print only adUnitId.
     */
    public ATSplashAd splashAd;
    /**
     * Null unless placement_id_change was set in onCreate; onDestroy checks for that.
     */
    public ATSplashAd splashAdB;

    /**
     * Evaluated once when the class is initialized, so MyApp.instance must already exist at that
     * point.
     */
    public static final String defaultAdId = MyApp.instance.getString(R.string.openad_defaut);

    /**
     * Set only when A was ready in onCreate; it keeps B from being shown on top of A.
     */
    public boolean adReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_ad_show);


        adContainer = findViewById(R.id.splash_ad_container);



        fromStartActivity = getIntent().getBooleanExtra("from_start_activity", false);
        Configuration configuration = getResources().getConfiguration();
        ViewGroup.LayoutParams splashContainerLp = adContainer.getLayoutParams();
        // The container is sized from the current orientation, and the orientation is then locked
        // to that axis. In portrait on a 1080x2400 screen the container becomes 1080 wide and 2040
        // high (2400 x 0.85). In landscape on 2400x1080 it becomes 2160 wide (2400 x 0.9) and 1080
        // high. An undefined orientation is handled like portrait.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                splashContainerLp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
                splashContainerLp.height = getResources().getDisplayMetrics().heightPixels;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                splashContainerLp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
                splashContainerLp.width = getResources().getDisplayMetrics().widthPixels;
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                splashContainerLp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85);
                splashContainerLp.width = getResources().getDisplayMetrics().widthPixels;
                break;
        }
        adUnitId = getString(R.string.topon_openid);
        // The same default-ad string resource that defaultAdId reads is passed to both placements.
        splashAd = new ATSplashAd(this, adUnitId, this, 5000, getString(R.string.openad_defaut));
        if (GrayStatus.placement_id_change) {
            adUnitIdB = getString(R.string.topon_openid_B);
            splashAdB = new ATSplashAd(this, adUnitIdB, this, 5000, getString(R.string.openad_defaut));
        }



        // These sizes tell the SDK how large to render the splash; the same map is later given to
        // B, so both placements fit the same container.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", splashContainerLp.width);
        localMap.put("key_height", splashContainerLp.height);
        localMap.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localMap);

        ATSplashAd.entryAdScenario(adUnitId, "");
        if (splashAd.isAdReady()) {
            adReady = true;
            Log.i("ad-request", "SplashAd is ready to show.");
            // Posting, even with only 10 ms of delay, defers show until onCreate has returned.
            // Each show logs all_open_ad_show plus a cold or hot event, chosen by
            // fromStartActivity.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashAd.show(OpenAdActivity.this, adContainer);
                    EventTracker2.getInstance().logEvent("all_open_ad_show");
                    if (fromStartActivity) {
                        EventTracker2.getInstance().logEvent("cold_open_ad_show");
                    } else {
                        EventTracker2.getInstance().logEvent("hot_open_ad_show");
                    }
                }
            }, 10);
        } else {
            Log.i("ad-request", "SplashAd isn't ready to show, start to request.");
            // No callback in this class calls show, so this load only fills A's cache for a later
            // entry.
            splashAd.loadAd();
            // The activity finishes while the load is still running, unless placement B is ready
            // and shows below. The load's callbacks then reach a finished activity.
            if (!GrayStatus.placement_id_change || !splashAdB.isAdReady()) {
                finish();
            }
        }

        if (GrayStatus.placement_id_change) {
            splashAdB.setLocalExtra(localMap);

            ATSplashAd.entryAdScenario(adUnitIdB, "");
            // B shows only when A did not, so at most one ad is shown per entry; when neither is
            // ready, finish has already been called above.
            if (splashAdB.isAdReady() && !adReady) {
                Log.i("ad-request", "SplashAdB is ready to show.");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        splashAdB.show(OpenAdActivity.this, adContainer);
                        EventTracker2.getInstance().logEvent("all_open_ad_show");
                        if (fromStartActivity) {
                            EventTracker2.getInstance().logEvent("cold_open_ad_show");
                        } else {
                            EventTracker2.getInstance().logEvent("hot_open_ad_show");
                        }
                    }
                }, 10);
            }
        }
    }

    @Override
    public void onAdLoadTimeout() {
        Log.d("ad-request", "splash onAdLoadTimeout! :"+adUnitId);
        // On a cold start this activity is handed to both ad managers and their periodic loading
        // is started; on a reopen nothing more happens. onAdLoaded and onNoAdError repeat this, so
        // the managers start whether the load succeeds, fails or times out.
        InterstitialAdManager.getInstance();
        if (fromStartActivity) {
            InterstitialAdManager.getInstance().setActivity(OpenAdActivity.this);
            InterstitialAdManager.getInstance().schedulePeriodicLoad();
        }
        RewardedVideoAdManager.getInstance();
        if (fromStartActivity) {
            RewardedVideoAdManager.getInstance().setActivity(OpenAdActivity.this);
            RewardedVideoAdManager.getInstance().schedulePeriodicLoad();
        }
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        if (!PrefsManager.adShowing) {
            InterstitialAdManager.getInstance();
            RewardedVideoAdManager.getInstance();
        }
    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        // After a cold-start ad, the main screen opens over this activity without finishing it.
        // After a reopen, finishing returns the user to the screen they left.
        if (fromStartActivity) {
            startActivity(new Intent(this, FourDActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        Log.d("ad-request", "splash onAdLoaded: success! :"+adUnitId);
        InterstitialAdManager.getInstance();
        if (fromStartActivity) {
            InterstitialAdManager.getInstance().setActivity(OpenAdActivity.this);
            InterstitialAdManager.getInstance().schedulePeriodicLoad();
        }
        RewardedVideoAdManager.getInstance();
        if (fromStartActivity) {
            RewardedVideoAdManager.getInstance().setActivity(OpenAdActivity.this);
            RewardedVideoAdManager.getInstance().schedulePeriodicLoad();
        }
    }



    @Override
    public void onNoAdError(AdError adError) {
        Log.d("ad-request", "splash onNoAdError! :"+adUnitId);
        InterstitialAdManager.getInstance();
        if (fromStartActivity) {
            InterstitialAdManager.getInstance().setActivity(OpenAdActivity.this);
            InterstitialAdManager.getInstance().schedulePeriodicLoad();
        }
        RewardedVideoAdManager.getInstance();
        if (fromStartActivity) {
            RewardedVideoAdManager.getInstance().setActivity(OpenAdActivity.this);
            RewardedVideoAdManager.getInstance().schedulePeriodicLoad();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listeners stops later SDK callbacks from reaching this destroyed activity;
        // the null check covers B, which exists only when placement_id_change was set.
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
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
