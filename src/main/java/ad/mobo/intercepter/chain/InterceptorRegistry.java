/*
 * Maps (tag, level) keys to the interceptor classes that InterceptorChain instantiates when its
 * pool has none; the map stays null until the first register.
 */
package ad.mobo.intercepter.chain;

import ad.mobo.intercepter.interfaces.Interceptor;

import java.util.HashMap;

public class InterceptorRegistry {

    public static final InterceptorRegistry instance = new InterceptorRegistry();

    public HashMap<InterceptorKey, Class<? extends Interceptor>> interceptorClasses;

    /**
     * Registering the same tag and level again replaces the earlier class; returning this lets
     * registrations be chained.
     */
    public InterceptorRegistry register(String tag, int level, Class<? extends Interceptor> type) {
        InterceptorKey key = new InterceptorKey(tag, level);
        if (this.interceptorClasses == null) {
            this.interceptorClasses = new HashMap<>();
        }
        this.interceptorClasses.put(key, type);
        return this;
    }

}
