/*
 * Loads one ad for the chain. dispatch stores an AdLoadRequest, and attach first tries to satisfy
 * it from cache. Otherwise attach takes a pooled request or creates one through PullFactory, then
 * starts the load. Native ads are looked up in AdListCache by ad value and need the full count.
 * Other families look in AdRequestPool for a request that already succeeded. An Observable relays
 * the outcome: success emits a skip for level 10, and anything else emits next.
 */
package ad.mobo.base.chain;

import ad.mobo.base.AdLog;
import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.bean.AdLoadRequest;
import ad.mobo.base.bean.AdTypeKey;
import ad.mobo.base.factory.PullFactory;
import ad.mobo.base.interfaces.AdRequest;
import ad.mobo.base.manager.AdListCache;
import ad.mobo.base.manager.AdRequestPool;
import ad.mobo.intercepter.interfaces.Interceptor;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.interfaces.EventListener;
import ad.mobo.rxjava.interfaces.Subscriber;
import ad.mobo.rxjava.observe.Emitter;
import ad.mobo.rxjava.observe.Observable;

import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import java.util.ArrayList;

public class LoadInterceptor implements Interceptor {
    public static String typeName = "LoadInterceptor";
    public AdLoadRequest request;

    @Override
    public String getType() {
        return "LoadInterceptor";
    }

    @Override
    public void dispatch(Object obj) {
        if (obj == null || !(obj instanceof AdLoadRequest)) {
            throw new AndroidRuntimeException("ad input is not valid");
        }
        request = (AdLoadRequest) obj;
    }

    @Override
    public void attach(final Event event) {
        // The subscriber reports on loadEvent with success or an error code, and the listener
        // below maps that onto the chain event.
        Subscriber subscriber = new Subscriber() {
            @Override
            public void subscribe(Event loadEvent) {
                if (request == null || loadEvent == null) {
                    AdLog.logError("AdLoad", "not invalid adload!");
                    return;
                }

                // The native and other branches differ only in the cache check; the pool and
                // factory fallback is the same in both.
                if (TextUtils.equals(request.family, "native")) {

                    if (request.useCache) {
                        AdListCache cache = AdListCache.instance;
                        ArrayList<AdCacheKey> result;
                        synchronized (cache) {
                            // Cache access locks the shared AdListCache instance; this call passes
                            // false, while the result step passes true.
                            result = cache.takeAds(request.adInfo.value, request.count, false);
                        }
                        // At least count cached ads ends the load with success and no loader call;
                        // with count 3, three cached ads succeed.
                        if (result != null && result.size() >= request.count) {
                            AdLog.logInfo("ad-loader", "load sucess from cache " + request.adInfo.value);
                            ((Emitter) loadEvent).emit("success", null);
                            return;
                        }
                        // A partial hit lowers count so the loader fetches only the rest: 3 wanted
                        // with 1 cached requests 2.
                        if (result != null)
                            request.count -= result.size();
                    }

                    // If the weakly held activity has been collected, error -3 is emitted and
                    // nothing loads.
                    if (request.activityRef.get() == null) {
                        AdLog.emitError(loadEvent, -3);
                        return;
                    }
                    // A pooled request for the same type and family is taken with evict before a
                    // new loader is built.
                    AdRequest adRequest = AdRequestPool.instance.evict(new AdTypeKey(request.adInfo.type, request.family));
                    if (adRequest == null) {
                        // The factory can return null for an unknown family or type, which leads
                        // to error -3 below.
                        adRequest = PullFactory.instance.createLoader(request.family, request.adInfo.type);
                    }
                    if (adRequest != null) {
                        adRequest.load(request.activityRef.get(), request.adInfo.value, request.count, request.adInfo.type, request.family, loadEvent);
                    } else {
                        AdLog.logError("AdLoad", "invalid type =" + request.adInfo.type + ", family =" + request.family);
                        AdLog.emitError(loadEvent, -3);
                    }
                } else {
                    if (request.useCache) {
                        AdRequestPool pool = AdRequestPool.instance;
                        AdRequest adRequest;
                        synchronized (pool) {
                            // A pooled request found by value counts as a hit only if isSuccess
                            // reports a finished load.
                            adRequest = pool.findById(request.adInfo.value, false);
                        }
                        if (adRequest != null && adRequest.isSuccess()) {
                            AdLog.logInfo("ad-loader", "load sucess from cache " + request.adInfo.value);
                            ((Emitter) loadEvent).emit("success", null);
                            return;
                        }
                    }

                    if (request.activityRef.get() == null) {
                        AdLog.emitError(loadEvent, -3);
                        return;
                    }
                    AdRequest adRequest = AdRequestPool.instance.evict(new AdTypeKey(request.adInfo.type, request.family));
                    if (adRequest == null) {
                        adRequest = PullFactory.instance.createLoader(request.family, request.adInfo.type);
                    }
                    if (adRequest != null) {
                        adRequest.load(request.activityRef.get(), request.adInfo.value, request.count, request.adInfo.type, request.family, loadEvent);
                    } else {
                        AdLog.logError("AdLoad", "invalid type =" + request.adInfo.type + ", family =" + request.family);
                        AdLog.emitError(loadEvent, -3);
                    }
                }
            }
        };
        new Observable(subscriber).subscribe(new EventListener() {
            @Override
            public void onEvent(String key, Object obj) {
                // Only the success key skips the rest of level 10; every other key, errors
                // included, emits next.
                if ("success".equals(key)) {
                    ((Emitter) event).emit("skip_current_level", 10);
                } else {
                    ((Emitter) event).emit("next", null);
                }
            }
        });
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
