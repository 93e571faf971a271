/*
 * Loads up to count native ads in one AdLoader batch. Each delivered ad is wrapped in an
 * AdCacheKey and appended to nativeAds, and success is reported with the whole list once the
 * loader no longer reports loading. A failure from the ad listener, or an exception thrown by
 * loadAds, goes to onLoadFailed instead. Clicks on the loaded ads are forwarded through
 * notifyClick.
 */
package com.taldatec.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.mobo.base.AdLog;
import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.request.NativeAdRequest;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;

public class AdmobNativeRequest extends NativeAdRequest {

    public AdLoader adLoader;
    public ArrayList<AdCacheKey> nativeAds=new ArrayList<>();

    @Override
    public void startLoad(Activity context) {

        // The list is reused across loads, so it is emptied first to keep ads from an earlier
        // batch out of the new result.
        nativeAds.clear();
        AdLoader.Builder ab = new AdLoader.Builder(context, adId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                try {
                    // Logging only: an ad served through the AdMob adapter class logs as admob and
                    // any other adapter logs as facebook; errors reading response info are
                    // ignored, so the ad is still kept.
                    if ("com.google.ads.mediation.admob.AdMobAdapter".equals(nativeAd.getResponseInfo().getMediationAdapterClassName())){
                        AdLog.log("admob", "native sucess type =" + "admob");
                    }else AdLog.log("admob", "native sucess type =" + "facebook");
                }catch (Throwable e){

                }
                nativeAds.add(new AdCacheKey(nativeAd, "admob", adId));

                // Success is held back while the loader still reports loading, so the list is
                // passed on when the last ad of the batch arrives.
                if (!adLoader.isLoading()) {
                    onLoadSuccess(nativeAds);
                }

            }

        }).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                notifyClick();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A null error falls back to "no failed message" and code -1.
                AdmobNativeRequest.this.onLoadFailed(loadAdError != null ? loadAdError.getMessage() : "no failed message", loadAdError != null ? loadAdError.getCode() : -1);
            }
        });

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();

        ab.withNativeAdOptions(adOptions);

        // adLoader is stored before loading because the load callback reads adLoader.isLoading().
        adLoader = ab.build();
        try {
            adLoader.loadAds(AdLog.buildAdRequest("native",adId), count);
        } catch (Throwable e) {
            // A synchronous exception is reported as a failure with code -1 and its message
            // appended.
            onLoadFailed("load native ad ex" + e.getMessage(), -1);
        }
    }

    @Override
    public String getFamily() {
        return "admob";
    }
}
