package ad.mobo.base.chain;

import ad.mobo.base.bean.AdBatch;
import ad.mobo.intercepter.chain.InterceptorChain;
import ad.mobo.intercepter.chain.InterceptorRegistry;
import ad.mobo.rxjava.interfaces.Event;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 广告加载的chain过程
 */
public class AdChain extends InterceptorChain {

    public AdBatch input;
    public WeakReference<Activity> activity;
    public String family;
    public Event listener;
    public volatile int step = 0;
    public boolean useCache = true;

    static {
        InterceptorRegistry.instance.register(FilterInterceptor.class.getSimpleName(), 1, FilterInterceptor.class);
        InterceptorRegistry.instance.register(LoadInterceptor.class.getSimpleName(), 10, LoadInterceptor.class);
        InterceptorRegistry.instance.register(ResultInterceptor.class.getSimpleName(), 20, ResultInterceptor.class);
    }

    public AdChain(WeakReference<Activity> activity, AdBatch input, String family, boolean useCache, Event listener) {
        this.input = input;
        this.activity = activity;
        this.family = family;
        this.listener = listener;
        this.step = 0;
        this.useCache = useCache;
    }

    /**
     * Runs the chain from its first step.
     */
    public void start() {
        proceed();
    }

    /**
     * Step 0 is the filter step, steps 1 to size() are one load step per ad, and step size()+1 is
     * the result step. With 3 ads, steps 1 to 3 are load steps and step 4 is the result step.
     */
    @Override
    public String getType() {
        if (step == 0) {
            return FilterInterceptor.typeName;
        } else if (step <= input.size()) {
            return LoadInterceptor.typeName;
        } else if (step == input.size() + 1) {
            return ResultInterceptor.typeName;
        }

        // Past the result step the chain has no type and level -1.
        return "";
    }

    @Override
    public int getLevel() {
        if (step == 0) {
            return 1;
        } else if (step <= input.size()) {
            return 10;
        } else if (step == input.size() + 1) {
            return 20;
        }

        return -1;
    }
}
