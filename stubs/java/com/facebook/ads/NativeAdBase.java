package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for Facebook Audience Network (not obtainable): only what the app calls; no ad is ever fetched. */
public abstract class NativeAdBase implements Ad {
    private boolean loaded;

    /**
     * The ad's assets; null until an ad is loaded, which never happens here.
     */
    public Internal getInternalNativeAd() {
        return null;
    }

    @Override
    public void destroy() {
        loaded = false;
    }

    @Override
    public boolean isAdLoaded() {
        // loaded is never set true, so this always returns false.
        return loaded;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Never fills: the error is reported on the main thread.
     */
    public void loadAd(final NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) {
                    config.listener.onError(NativeAdBase.this, AdError.NO_FILL);
                }
            }
        });
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public abstract static class Internal {
        public abstract Image getAdIcon();
    }

    public abstract static class Image {
        public abstract String getUrl();
    }
}
