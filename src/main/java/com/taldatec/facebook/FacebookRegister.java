/*
 * Plugs the facebook and facebook_banner families into the ad framework. addTestId stores one
 * fixed placement string for four type and family pairs, and initAd starts the Audience Network
 * SDK. registerComponent maps the facebook family to its view and object adapters and registers
 * four request classes keyed by family and type. Both native loaders share the native type and
 * differ only in family name, which is how FacebookBannerRequest and FacebookNativeAdsRequest are
 * told apart.
 */
package com.taldatec.facebook;

import android.content.Context;

import ad.mobo.base.bean.AdTypeKey;
import ad.mobo.base.factory.ComponentFactory;
import ad.mobo.base.factory.PullFactory;
import ad.mobo.base.init.AdInitializer;
import ad.mobo.base.manager.AdManager;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookRegister implements AdInitializer {

    @Override
    public void addTestId() {
        // Each entry is keyed by ad type, then family.
        AdManager.instance.addConfigValue("interstitial","facebook","YOUR_PLACEMENT_ID");
        AdManager.instance.addConfigValue("reward","facebook","YOUR_PLACEMENT_ID");
        AdManager.instance.addConfigValue("native","facebook","YOUR_PLACEMENT_ID");
        AdManager.instance.addConfigValue("native","facebook_banner","YOUR_PLACEMENT_ID");
    }

    @Override
    public void initAd(Context context) {
        AudienceNetworkAds.initialize(context);
    }

    @Override
    public void registerComponent() {
        ComponentFactory.instance.registerViewClass("facebook", FacebookNativeViewAdapter.class);
        ComponentFactory.instance.registerObjectClass("facebook", FacebookNativeAdAdapter.class);

        // The key ("facebook_banner", "native") selects FacebookBannerRequest, matching its
        // getFamily.
        PullFactory.instance.addLoader(new AdTypeKey("facebook_banner", "native"), FacebookBannerRequest.class);
        PullFactory.instance.addLoader(new AdTypeKey("facebook", "native"), FacebookNativeAdsRequest.class);
        PullFactory.instance.addLoader(new AdTypeKey("facebook", "interstitial"), FacebookInterstitialRequest.class);
        PullFactory.instance.addLoader(new AdTypeKey("facebook", "reward"), FacebookRewardRequest.class);
    }

}
