/*
 * Loads one native banner ad under the facebook_banner family. startLoad creates the ad and loads
 * it with a listener. On load, the listener wraps the ad in a one-element AdCacheKey list for
 * onLoadSuccess; on error, it passes the SDK's message and code to onLoadFailed. isSuccess checks
 * that the ad exists and reports itself loaded, and destroy releases it.
 */
package com.taldatec.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.request.NativeAdRequest;

import java.util.ArrayList;

public class FacebookBannerRequest extends NativeAdRequest {

    public NativeBannerAd bannerAd;

    @Override
    public void destroy() {
        state = 0;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public boolean isSuccess() {
        try {
            // Falls back to the base class result if the SDK check throws.
            return bannerAd != null && bannerAd.isAdLoaded();
        } catch (Exception e) {
            return super.isSuccess();
        }
    }

    @Override
    public void startLoad(Activity context) {
        // Each load creates a new ad object bound to this request's adId.
        this.bannerAd = new NativeBannerAd(context, adId);
        // Create a NativeAdLoadConfig and call loadAd with it
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                onLoadFailed(error.getErrorMessage(), error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                ArrayList<AdCacheKey> list=new ArrayList<AdCacheKey>();
                // The family tag in the key matches what getFamily returns.
                list.add(new AdCacheKey(FacebookBannerRequest.this.bannerAd,"facebook_banner",adId));
                onLoadSuccess(list);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener takes effect only through the load config passed here.
        this.bannerAd.loadAd(this.bannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    @Override
    public String getFamily() {
        return "facebook_banner";
    }
}
