// Stand-in for a TopOn native ad: renders its CustomNativeAd into the ad view through the app's renderer.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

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

    /**
     * Empty here, so no clicks are ever reported, unlike TopOn, which registers the views for
     * clicks.
     */
    public void prepare(ATNativeAdView view) {
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
    }

    public void setManualImpressionTrack(boolean manual) {
    }

    public void manualImpressionTrack() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
    }
}
