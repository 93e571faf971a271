/*
 * Splash ad listener that AppOpenManager.onPause attaches to each ATSplashAd it creates. The
 * manager argument is not stored and each callback has an empty body, so load results, shows,
 * clicks and dismissals trigger nothing here.
 */
package com.norvenor.live.wallpapers.constants;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

public class AppOpenAdListener implements ATSplashAdListener {

    public AppOpenAdListener(AppOpenManager adManager) {
    }

    @Override
    public void onAdLoadTimeout() {

    }

    @Override
    public void onNoAdError(AdError adError) {

    }

    @Override
    public void onAdLoaded(boolean isTimeout) {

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
}
