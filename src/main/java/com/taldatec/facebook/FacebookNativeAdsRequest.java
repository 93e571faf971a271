/*
 * Loads a batch of up to count native ads through a NativeAdsManager. When the manager reports the
 * batch loaded, an Observable in worker thread mode drains ads from the manager into AdCacheKey
 * entries and emits the list. Its listener then passes the list to onLoadSuccess. Manager errors
 * go straight to onLoadFailed, and isSuccess reads the manager's loaded flag.
 */
package com.taldatec.facebook;

import android.app.Activity;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.request.NativeAdRequest;
import ad.mobo.rxjava.interfaces.EventListener;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.interfaces.Subscriber;
import ad.mobo.rxjava.observe.Emitter;
import ad.mobo.rxjava.observe.Observable;

import java.util.ArrayList;

public class FacebookNativeAdsRequest extends NativeAdRequest {

    public NativeAdsManager adsManager;

    @Override
    public boolean isSuccess() {
        try {
            return adsManager != null && adsManager.isLoaded();
        } catch (Exception e) {
            return super.isSuccess();
        }
    }


    @Override
    public void startLoad(Activity context) {

        // A new manager is built for each load; count caps how many ads the SDK is asked for.
        adsManager = new NativeAdsManager(context, adId, count);
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdError(AdError adError) {
                onLoadFailed(adError.getErrorMessage(), adError.getErrorCode());
            }

            @Override
            public void onAdsLoaded() {
                // The ads are collected inside an Observable, on a worker thread, instead of
                // directly in the load callback.
                Subscriber subscriber = new Subscriber() {
                    @Override
                    public void subscribe(Event event) {

                        NativeAdBase nativeAd = adsManager.nextNativeAd();
                        ArrayList<AdCacheKey> list=new ArrayList<>();
                        // Stops at count entries or at the first ad that is null or has no
                        // internal ad. For example, count 3 with two usable ads yields a list of
                        // two, and zero usable ads yields an empty list that is still emitted as
                        // success.
                        while (list.size() < count) {
                            if (nativeAd == null || nativeAd.getInternalNativeAd() == null) break;
                            list.add(new AdCacheKey(nativeAd,"facebook",adId));
                            nativeAd = adsManager.nextNativeAd();
                        }
                        ((Emitter) event).emit("success", list);

                    }
                };
                new Observable(subscriber).withThreadMode(Observable.MODE_WORKER).subscribe(new EventListener() {
                            @Override
                            public void onEvent(String action, Object data) {
                                // Only list payloads reach onLoadSuccess; any other data is
                                // dropped.
                                if (data instanceof ArrayList) {
                                    onLoadSuccess((ArrayList<AdCacheKey>) data);
                                }
                            }
                        });

            }
        });

        // Loading starts only after the listener is set.
        adsManager.loadAds();

    }

    @Override
    public String getFamily() {
        return "facebook";
    }
}
