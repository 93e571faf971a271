/*
 * Single shared keyed pool of interceptors; InterceptorChain locks this instance around every
 * acquire and release.
 */
package ad.mobo.intercepter.chain;

import ad.mobo.intercepter.interfaces.Interceptor;
import ad.mobo.pool.KeyedPool;

public class InterceptorPool {

    public static final InterceptorPool instance = new InterceptorPool();
    public KeyedPool<InterceptorKey, Interceptor> pool = new KeyedPool<>(3);

}
