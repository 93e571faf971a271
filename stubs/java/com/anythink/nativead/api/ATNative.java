// Stand-in for TopOn's native-ad loader: there is never a fill, so each request reports a load failure.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdStandIn;

import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    /**
     * Always fails here with a 4001 no-fill error; TopOn can load a native ad.
     */
    public void makeAdRequest() {
        AdStandIn.post(() -> {
            if (listener != null) listener.onNativeAdLoadFail(new AdError("4001", "no fill"));
        }, AdStandIn.LOAD_MS);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false, false);
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
