// Stand-in for a TopOn native ad: renders its CustomNativeAd into the ad view through the app's renderer.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final CustomNativeAd ad;
    ATNativeEventListener eventListener;
    ATNativeDislikeListener dislikeListener;

    public NativeAd(CustomNativeAd ad) {
        this.ad = ad;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(content, ad);
        view.removeAllViews();
        view.addView(content);
    }

    public void prepare(ATNativeAdView view) {
    }
}
