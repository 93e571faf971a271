/*
 * Holds static native ad configs, each naming an AdMob unit-ID string resource and, optionally, a
 * numeric placement for a second network. buildNativeAds resolves the resource with the caller's
 * context and returns an AdBatch. The batch lists the admob entry first and, when moboEnabled is
 * set, a moboapps entry after it. The constructor used decides that flag: the three-argument form
 * sets it, and the two-argument form, used for admobNativeClock, leaves it false.
 */
package com.norvenor.live.wallpapers.constants;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.live.parallax3d.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

import ad.mobo.base.bean.AdBatch;
import ad.mobo.base.bean.AdTypeInfo;

public class AdmobNativeAds {
    public static final AdmobNativeAdConfig admobNativeSetting;
    public static final AdmobNativeAdConfig admobNative3d;
    public static final AdmobNativeAdConfig admobNative4k;
    public static final AdmobNativeAdConfig admobNativeLive;
    public static final AdmobNativeAdConfig admobNativeClock;

    static {
        admobNativeSetting = new AdmobNativeAdConfig(R.string.Admob_native_setting, 1001,null);
        admobNative3d = new AdmobNativeAdConfig(R.string.Admob_native_3d, 1002,null);
        admobNative4k = new AdmobNativeAdConfig(R.string.Admob_native_4k, 1003, null);
        admobNativeLive = new AdmobNativeAdConfig(R.string.Admob_native_live, 1004, null);
        admobNativeClock = new AdmobNativeAdConfig(R.string.Admob_native_clock, null);
    }

    public static class AdmobNativeAdConfig {
        public int stringResId;
        public boolean moboEnabled = false;
        public int moboPlacementId;

	    /**
	     * Stores only the resource ID, so moboPlacementId stays 0 and moboEnabled stays false.
	     */
	    public AdmobNativeAdConfig(int stringResId, PlaceholderAdItem placeholderAdItem) {
            this.stringResId = stringResId;
        }
        public AdmobNativeAdConfig(@StringRes int stringResId, int moboPlacementId, PlaceholderAdItem placeholderAdItem) {
            this.stringResId = stringResId;
            this.moboPlacementId = moboPlacementId;
            moboEnabled = true;
        }

        public AdBatch buildNativeAds(@NonNull Context context) {
            List<AdTypeInfo> ads = new ArrayList<AdTypeInfo>();
            String admobAdsId = context.getString(stringResId);
            ads.add(new AdTypeInfo("admob", admobAdsId));

            if (moboEnabled) {
                // The placement is sent as its decimal string; for example, 1003 becomes "1003".
                ads.add(new AdTypeInfo("moboapps", moboPlacementId + ""));
            }
            AdBatch batch = new AdBatch();
            // Each call builds a new list and a new batch with these fixed type and family values.
            batch.type = "1";
            batch.family = "native";
            batch.ads = ads;
            return batch;
        }
        }
}
