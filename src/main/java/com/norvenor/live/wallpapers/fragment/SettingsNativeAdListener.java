/*
 * Receives the result of the settings screen's native ad pull and hands the first cached ad to the
 * fragment's ad view. Failures are ignored.
 */
package com.norvenor.live.wallpapers.fragment;

import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.request.PullSession;

import java.util.ArrayList;

public class SettingsNativeAdListener extends PullSession.ResultListener {

    public final SettingsFragment fragment;

    public SettingsNativeAdListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onSuccess(ArrayList<AdCacheKey> adCacheInfo) {
        // Only the first entry is used, so an empty list would make ArrayList.get throw
        // IndexOutOfBoundsException.
        fragment.nativeAdView.setNativeResoponseInfo(adCacheInfo.get(0));
    }

    @Override
    public void onFailed(int error) {

    }
}
