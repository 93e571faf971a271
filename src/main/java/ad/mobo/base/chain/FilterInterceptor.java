/*
 * First step of the ad chain. dispatch stores the batch and attach runs it through the test or
 * default config callback, then emits a skip for level 1. dispatch must run before attach.
 */
package ad.mobo.base.chain;

import ad.mobo.base.bean.AdBatch;
import ad.mobo.base.interfaces.ResultCallback;
import ad.mobo.base.manager.AdManager;
import ad.mobo.intercepter.interfaces.Interceptor;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.observe.Emitter;

import android.util.AndroidRuntimeException;

public class FilterInterceptor implements Interceptor {
    public static String typeName = "FilterInterceptor";
    public ResultCallback filter;
    public AdBatch input;

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public String getType() {
        return "FilterInterceptor";
    }

    @Override
    public void dispatch(Object obj) {
        // Any input that is not an AdBatch throws before attach can use it.
        if (obj == null || !(obj instanceof AdBatch)) {
            throw new AndroidRuntimeException("pre input is not valid");
        }
        input = (AdBatch) obj;
    }

    @Override
    public void attach(Event event) {
        // testMode selects adConfig, otherwise defaultConfig is used; a null choice leaves the
        // batch unchanged.
        if (AdManager.instance.testMode) {
            this.filter = AdManager.instance.adConfig;
        } else {
            filter = AdManager.instance.defaultConfig;
        }
        if (filter != null) {
            filter.onResult(input);
        }
        ((Emitter) event).emit("skip_current_level", 1);
    }
}
