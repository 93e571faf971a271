/*
 * Receives close-button clicks on a native ad; it does not store the holder it is given, and a
 * close click does nothing.
 */
package com.norvenor.live.wallpapers.adapter;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;

public class NativeAdDislikeListener extends ATNativeDislikeListener {

    public NativeAdDislikeListener(NativeAdFeedAdapter.NativeAdViewHolder adHolder) {

    }

    @Override
    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

    }
}
