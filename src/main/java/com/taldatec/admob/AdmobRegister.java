/*
 * Plugs the admob family into the ad framework. addTestId stores fixed ad unit ids for three ad
 * types, and initAd starts the SDK. registerComponent maps the family name to its native view
 * adapter and native object adapter, and registers three request classes keyed by family and type.
 * The family string used here matches what the request classes return from getFamily.
 */
package com.taldatec.admob;

import android.content.Context;

import ad.mobo.base.bean.AdTypeKey;
import ad.mobo.base.factory.ComponentFactory;
import ad.mobo.base.factory.PullFactory;
import ad.mobo.base.init.AdInitializer;
import ad.mobo.base.manager.AdManager;

import com.google.android.gms.ads.MobileAds;

public class AdmobRegister implements AdInitializer {

    @Override
    public void addTestId() {
        // Each entry is keyed by ad type, then family.
        AdManager.instance.addConfigValue("interstitial","admob","ca-app-pub-3940256099942544/8691691433");
        AdManager.instance.addConfigValue("reward","admob","ca-app-pub-3940256099942544/5224354917");
        AdManager.instance.addConfigValue("native","admob","ca-app-pub-3940256099942544/1044960115");
    }

    @Override
    public void initAd(Context context) {
        try {
            // Any error while starting the SDK is swallowed, so setup continues.
            MobileAds.initialize(context);
        } catch (Throwable e) {
        }
    }

    @Override
    public void registerComponent() {
        ComponentFactory.instance.registerViewClass("admob", AdmobNativeAdapter.class);
        ComponentFactory.instance.registerObjectClass("admob", AdmobUnifiedNativeAdapter.class);
        // Keys pair family with type; for example, ("admob", "native") selects AdmobNativeRequest.
        PullFactory.instance.addLoader(new AdTypeKey("admob", "native"), AdmobNativeRequest.class);
        PullFactory.instance.addLoader(new AdTypeKey("admob", "interstitial"), AdmobInterstitial.class);
        PullFactory.instance.addLoader(new AdTypeKey("admob", "reward"), AdmobRewardRequest.class);
    }


}
