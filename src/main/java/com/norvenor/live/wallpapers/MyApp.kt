/*
 * Sets up the application process. In onCreate it initialises the ad, analytics, push, security
 * and attribution SDKs one after another. It also builds a device and app description for a
 * switch-config request, then sends that request and a time-config request without waiting for
 * either. The companion object holds the current instance and shared flags, and onCreate publishes
 * the instance before any SDK starts.
 */
package com.norvenor.live.wallpapers

import ad.mobo.base.manager.AdManager
import ad.mobo.log.AdLogBroadcast
import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.webkit.WebView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.anythink.core.api.ATSDK
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.live.parallax3d.wallpaper.R
import com.taldatec.firebase.FCMService
import com.taldatec.push.PushConfig
import com.taldatec.push.manager.PushManager
import com.norvenor.live.wallpapers.adsmanager.AdsClickTracker
import com.norvenor.live.wallpapers.constants.AppOpenManager
import com.norvenor.live.wallpapers.fragment.BaseFragment
import com.norvenor.live.wallpapers.network.RetrofitNetwork
import com.norvenor.live.wallpapers.network.entity.GrayStatus
import com.norvenor.live.wallpapers.push.PushNotification
import com.norvenor.live.wallpapers.push.PushTopic
import com.norvenor.live.wallpapers.utils.PrefsManager
import com.norvenor.live.wallpapers.utils.getVersionCode
import com.norvenor.live.wallpapers.utils.getVersionName
import com.norvenor.live.wallpapers.utils.tracker.EventTracker
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2
import java.security.MessageDigest
import java.util.Locale
import security.mobo.security.SecurityMgr

class MyApp : Application() {

    companion object {
        /**
         * JvmField makes these plain static fields, so Java code reads them directly without
         * getters.
         */
        @JvmField
        var instance: MyApp? = null
        @JvmField
        var appStarted = false
        @JvmField
        var isMainActivityRunning = false
    }


    @JvmField
    var wallpaperTabs: BaseFragment? = null


    /**
     * attachBaseContext runs before onCreate, so AppOpenManager is constructed with this
     * application before any SDK below is initialised.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppOpenManager(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so that code reached from the SDK initialisation below can already see the
        // instance.
        instance = this
        // setDataDirectorySuffix exists from API 28 and must be called before a process first uses
        // WebView. Each extra process gets its own WebView data folder this way. In the main
        // process the name equals packageName, so nothing is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName();

            if (packageName != processName) { //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        ATSDK.setNetworkLogDebug(false);
        Log.i("MyApp", "TopOn SDK version: ${ATSDK.getSDKVersionName()}")
        ATSDK.integrationChecking(applicationContext)
        // The channel is set before ATSDK.init so that init runs with it.
        ATSDK.setChannel("googleplay");
        ATSDK.init(
            applicationContext,
            getString(R.string.topon_appid),
            getString(R.string.topon_appkey)
        );

        // 获取屏幕尺寸
        val metrics = DisplayMetrics()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)

        EventTracker2.getInstance().init(this)
        EventTracker.getInstance()
        FacebookSdk.sdkInitialize(this)
        EventTracker.facebookLogger = AppEventsLogger.newLogger(this)
        FacebookSdk.setAutoLogAppEventsEnabled(true)

        // These click states are copied from GrayStatus before the switch-config request below is
        // sent. They therefore hold GrayStatus's values as of launch, and this method does not set
        // them again after the response.
        AdsClickTracker.INSTANCE.setClickState("banner_camera_click_control", GrayStatus.banner_camera_click_control)
        AdsClickTracker.INSTANCE.setClickState("banner_3d_click_control", GrayStatus.banner_3d_click_control)
        AdsClickTracker.INSTANCE.setClickState("banner_live_click_control", GrayStatus.banner_live_click_control)
        AdsClickTracker.INSTANCE.setClickState("banner_4k_click_control", GrayStatus.banner_4k_click_control)
        AdsClickTracker.INSTANCE.setClickState("banner_setting_click_control", GrayStatus.banner_setting_click_control)
        val map = HashMap<String, String?>()
        // Device id: MD5 hex of the Android ID, or of "null" when it is unavailable
        val md5 = try {
            var androidId: String? = "null"
            try {
                androidId = Settings.Secure.getString(
                    this.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
            }
            // A null or empty Android ID becomes the string "null", so every such device reports
            // the same hash.
            val deviceId = if (androidId != null && "" != androidId) androidId else "null"
            val digest = MessageDigest.getInstance("MD5").run {
                update(deviceId.toByteArray())
                digest()
            }
            // Each byte is masked to 0..255 and zero-padded to two hex digits. For example, byte
            // -1 becomes "ff" and byte 5 becomes "05", giving 32 characters in total.
            buildString {
                for (byte in digest) {
                    val digestInHex = 0xFF and byte.toInt()
                    if (digestInHex < 0x10) append('0')
                    append(Integer.toHexString(digestInHex))
                }
            }
        } catch (ex: Exception) {
            // If hashing throws, "did" is still put into the map, but with a null value.
            null
        }
        map.put("did", md5)
        val localeName = Locale.getDefault().toString()
        // A Simplified-Han-script Chinese locale prints as "zh_CN_#Hans" and is reduced to
        // "zh_CN". Every other locale is sent as printed, for example "en_US".
        if (localeName == "zh_CN_#Hans") {
            map["lc"] = "zh_CN"
        } else {
            map["lc"] = Locale.getDefault().toString()
        }
        map["pn"] = packageName
        map["appvc"] = getVersionCode(this)
        map["appvn"] = getVersionName(this)
        map["os"] = "android"
        map["chn"] = "ofw"
        map["avn"] = Build.VERSION.SDK_INT.toString()
        // Both calls are enqueued asynchronously, and onCreate continues without waiting. Each
        // callback receives this application.
        RetrofitNetwork.request.getSwitchConfig(map).enqueue(GrayConfigCallback(this))
        RetrofitNetwork.request.getSwitchTime().enqueue(TimeConfigCallback(this))


        PushConfig.setPushDebugEnable(true)
        FCMService.initFcm(this)
        // The notifier is registered under "gcm" before the topic subscription on the next line.
        PushManager.addStaticNotifier(
            "gcm", PushNotification(this)
        )
        PushManager.subscribeTopic(PushTopic.ACTIVE.topic, null);
        if ("com.wallpaper.parallax.live3d" == packageName) {
        }
        SecurityMgr.init(this)

        // The flag is set only after initAd returns, so a true value means ad initialisation has
        // run.
        AdManager.getInstance().initAd(this)
        PrefsManager.adsInitialized = true
        AdLogBroadcast.setDebugLevel(Log.VERBOSE)

        val appToken = getString(R.string.adjust_token)
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(this, appToken, environment)
        config.setLogLevel(LogLevel.VERBOSE)
        // The attribution listener is placed on the config before Adjust.onCreate, so it is in
        // effect from startup.
        config.setOnAttributionChangedListener(AttributionListener(this))
        Adjust.onCreate(config)

    }
}
