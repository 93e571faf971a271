/*
 * Requests native house ads from the server behind the MoboRequest interface through the shared
 * Retrofit client. startLoad gathers the request parameters: ad count, app version code and
 * package name, locale, unit id and Wi-Fi MAC address. It then enqueues the call. The ads in the
 * response become cache keys passed to onLoadSuccess, while a network failure goes to
 * onLoadFailed.
 */
package com.taldatec.mobo;

import ad.mobo.base.AdLog;
import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.request.NativeAdRequest;
import ad.mobo.network.ApiClient;
import ad.mobo.network.ApiCallback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mimeren.ads.bean.MoboAdItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MoboNativeRequest extends NativeAdRequest {
    @Override
    public void startLoad(Activity act) {
        MoboRequest moboRequest = ApiClient.retrofit.create(MoboRequest.class);
        HashMap<String, String> param = new HashMap<>();
        // count is inherited from the base request and sets how many ads the server is asked for.
        param.put("ads_number", String.valueOf(count));
        int versionCode;
        PackageManager manager = act.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    act.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            AdLog.logError("BaseUtil", e.toString());
            // Falls back to 0 when the package lookup throws, so version_code is always sent.
            versionCode = 0;
        }
        param.put("version_code", String.valueOf(versionCode));
        String packageName;
        PackageManager packageManager = act.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(
                    act.getPackageName(), 0);
            // A second lookup reads the package name from PackageInfo; if it throws, an empty
            // string is sent instead.
            packageName = info.packageName;
        } catch (Exception e) {
            AdLog.logError("BaseUtil", e.toString());
            packageName = "";
        }
        param.put("pkgname", packageName);
        param.put("language", Locale.getDefault().getLanguage());
        param.put("country", Locale.getDefault().getCountry());
        param.put("position_id", String.valueOf(adId));

        String macAddr = "null";
        // Any exception here, such as a missing service or null connection info, is swallowed and
        // the literal "null" default is kept.
        try {
            WifiManager wifiMan = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            macAddr = wifiInfo.getMacAddress();
        } catch (Exception e) {

        }
        // Null or empty results are also normalised to the literal "null", so the mac parameter is
        // never missing; a device returning "" sends mac=null.
        if (macAddr == null || "".equals(macAddr))
            macAddr = "null";
        param.put("mac", macAddr);
        moboRequest.getMoboNativeAd(param).enqueue(new ApiCallback<MoboAdInfo>() {
            @Override
            public void onSuccess(boolean isCache, final MoboAdInfo response) {
                // Each house ad is cached under this unit id for the "moboapps" binder.
                ArrayList<AdCacheKey> keys = new ArrayList<>();
                if (response.getAds() != null)
                    for (MoboAdItem item : response.getAds())
                        keys.add(new AdCacheKey(item, "moboapps", adId));
                onLoadSuccess(keys);
            }

            @Override
            public void onFailure(Throwable t, boolean isCache) {
                // Failures carry code 0 and the throwable's message, which may be null.
                onLoadFailed(t.getMessage(), 0);
            }
        });
    }

    @Override
    public String getFamily() {
        return "moboapps";
    }
}
