/*
 * Walks an ad chain one interceptor at a time. nextInterceptor takes an instance for the chain's
 * current type and level from InterceptorPool, or creates one from the class in
 * InterceptorRegistry, then gives it the input for the current step and advances that step.
 * proceed runs the interceptor through an Observable wired to ChainObserver and
 * ChainMessageHandler, and recycle returns finished interceptors to the pool. nextInterceptor
 * casts this to AdChain, so a subclass that is not an AdChain throws ClassCastException.
 */
package ad.mobo.intercepter.chain;

import ad.mobo.base.bean.AdBatch;
import ad.mobo.base.bean.AdLoadRequest;
import ad.mobo.base.bean.AdResultRequest;
import ad.mobo.base.chain.AdChain;
import ad.mobo.intercepter.interfaces.Interceptor;
import ad.mobo.rxjava.observe.Observable;

import java.util.HashMap;

public abstract class InterceptorChain {

    public abstract String getType();

    public abstract int getLevel();

    /**
     * find the next interceptor and hand it the input of the current step
     */
    public final Interceptor nextInterceptor() {
        // Returns null, without advancing the step, when the pool has nothing for the key and no
        // class is registered or instantiation fails. For a batch of two ads, steps 0 to 3
        // dispatch the batch, a load request for ad 0, one for ad 1 and the result request; from
        // step 4 on, the interceptor is returned with no dispatch.
        InterceptorPool interceptorPool = InterceptorPool.instance;
        String type = getType();
        int level = getLevel();
        Interceptor inter;
        synchronized (interceptorPool) {
            InterceptorKey key = new InterceptorKey(type, level);
            inter = interceptorPool.pool.acquire(key); // instance from pool
        }
        if (inter == null) {
            InterceptorKey key = new InterceptorKey(getType(), getLevel());
            HashMap<InterceptorKey, Class<? extends Interceptor>> classes =
                    InterceptorRegistry.instance.interceptorClasses;
            Class<? extends Interceptor> clazz = classes != null ? classes.get(key) : null;
            if (clazz != null) {
                try {
                    inter = clazz.newInstance();
                } catch (IllegalAccessException | InstantiationException e) {
                    inter = null;
                }
            } else {
                inter = null;
            }
        }
        if (inter == null) {
            return null; // no next handler
        }
        // distribute next task: the batch first, then one request per ad, then the result
        AdChain adChain = (AdChain) this;
        if (adChain.step == 0) {
            inter.dispatch(adChain.input);
        } else if (adChain.step <= adChain.input.size()) {
            inter.dispatch(new AdLoadRequest(adChain.activity, adChain.input.getAd(adChain.step - 1),
                    adChain.family, adChain.input.count, adChain.useCache));
        } else if (adChain.step == adChain.input.size() + 1) {
            inter.dispatch(new AdResultRequest(adChain.input, adChain.listener));
        }
        adChain.step++;
        return inter;
    }

    /**
     * get next interceptor and invoke it
     */
    public final void proceed() {
        // in order to dispatch next task
        Interceptor next = this.nextInterceptor();
        if (next != null) {
            // dispatch this chain
            new Observable(new ChainObserver(this, next)).subscribe(new ChainMessageHandler(this, next));
        }
    }

    /**
     * recycle interceptor
     */
    public final void recycle(Interceptor inter) {
        // recycle this interceptor
        InterceptorPool interceptorPool = InterceptorPool.instance;
        // The key is the interceptor's own type and priority, so nextInterceptor reuses it only
        // where these match the chain's getType and getLevel; null is ignored.
        synchronized (interceptorPool) {
            if (inter != null) {
                InterceptorKey key = new InterceptorKey(inter.getType(), inter.getPriority());
                interceptorPool.pool.release(key, inter);
            }
        }
    }
}
