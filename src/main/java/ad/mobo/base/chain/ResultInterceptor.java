/*
 * Final step of the ad chain. It hands the first ad in the batch that has a loaded result to the
 * request listener. Native ads are delivered as a list of AdCacheKey taken from AdListCache. Other
 * families are delivered as the successful AdRequest from AdRequestPool, after prepare. Every path
 * ends by emitting a skip for level 20, and a failure first sends error -2 to the listener.
 */
package ad.mobo.base.chain;

import ad.mobo.base.AdLog;
import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.bean.AdResultRequest;
import ad.mobo.base.interfaces.AdRequest;
import ad.mobo.base.manager.AdListCache;
import ad.mobo.base.manager.AdRequestPool;
import ad.mobo.intercepter.interfaces.Interceptor;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.observe.Emitter;

import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import java.util.ArrayList;

public class ResultInterceptor implements Interceptor {
    public static String typeName = "ResultInterceptor";
    public AdResultRequest request;


    @Override
    public String getType() {
        return "ResultInterceptor";
    }

    @Override
    public void dispatch(Object obj) {
        if (obj == null || !(obj instanceof AdResultRequest)) {
            throw new AndroidRuntimeException("result input is not valid");
        }
        request = (AdResultRequest) obj;
    }

    @Override
    public void attach(Event event) {
        // Without a listener nothing can be delivered, so the step just ends.
        if (request.listener == null) {
            ((Emitter) event).emit("skip_current_level", 20);
            return;
        }

        // A missing or empty batch reports error -2 to the listener.
        if (request.input == null || request.input.size() < 1) {
            AdLog.emitError(request.listener, -2);
            ((Emitter) event).emit("skip_current_level", 20);
            return;
        }

        // Ads are tried in batch order, which the filter step may have changed; the first hit
        // wins.
        for (int i = 0, size = request.input.size(); i < size; i++) {
            if (TextUtils.equals(request.input.family, "native")) {
                // Asks for input.count ads by the ad's value with true as the last argument; a
                // null or empty list moves on to the next ad.
                ArrayList<AdCacheKey> ad = AdListCache.instance.takeAds(request.input.getAd(i).value, request.input.count, true);
                if (ad == null || ad.isEmpty()) {
                    continue;
                }
                AdLog.logInfo("ad-input", "result processor sucess!");
                ((Emitter) request.listener).emit("success", ad);
                ((Emitter) event).emit("skip_current_level", 20);
                return;
            } else {
                // Only a pooled request whose load succeeded is prepared with the ad value and
                // listener, then emitted.
                AdRequest adRequest = AdRequestPool.instance.findById(request.input.getAd(i).value, true);
                if (adRequest != null && adRequest.isSuccess()) {
                    adRequest.prepare(request.input.getAd(i).value, request.listener);
                    AdLog.logInfo("ad-input", "result processor sucess!");
                    ((Emitter) request.listener).emit("success", adRequest);
                    ((Emitter) event).emit("skip_current_level", 20);
                    return;
                }
            }
        }

        // Reached only when no ad in the batch had a result.
        AdLog.logInfo("ad-input", "result processor failed!");
        AdLog.emitError(request.listener, -2);
        ((Emitter) event).emit("skip_current_level", 20);
    }

    @Override
    public int getPriority() {
        return 20;
    }
}
