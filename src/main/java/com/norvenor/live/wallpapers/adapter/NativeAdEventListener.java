/*
 * Reports native ad impressions and clicks to EventTracker2, choosing the event name from the feed
 * type of the adapter that owns the ad holder. Only the "3d", "4k" and "lighting" feeds produce
 * events. Other feed types, such as "clock" or "game", report nothing, and the video callbacks are
 * empty.
 */
package com.norvenor.live.wallpapers.adapter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

public class NativeAdEventListener implements ATNativeEventListener {

    public final NativeAdFeedAdapter.NativeAdViewHolder adHolder;

    public NativeAdEventListener(NativeAdFeedAdapter.NativeAdViewHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        // equals is called on feedType itself, so the owning adapter must have a non-null feed
        // type.
        if (adHolder.adapter.feedType.equals("3d")) {
            EventTracker2.getInstance().trackEvent("d3_native_ad_show");
        } else if (adHolder.adapter.feedType.equals("4k")) {
            EventTracker2.getInstance().trackEvent("k4_native_ad_show");
        } else if (adHolder.adapter.feedType.equals("lighting")) {
            EventTracker2.getInstance().trackEvent("live_native_ad_show");
        }
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        if (adHolder.adapter.feedType.equals("3d")) {
            EventTracker2.getInstance().trackEvent("d3_native_ad_ck");
        } else if (adHolder.adapter.feedType.equals("4k")) {
            EventTracker2.getInstance().trackEvent("k4_native_ad_ck");
        } else if (adHolder.adapter.feedType.equals("lighting")) {
            EventTracker2.getInstance().trackEvent("live_native_ad_ck");
        }
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {

    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

    }
}
