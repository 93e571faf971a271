/*
 * Subscriber that passes the event it receives to the wrapped interceptor through attach, which
 * connects an interceptor obtained from InterceptorChain to its event.
 */
package ad.mobo.intercepter.chain;

import ad.mobo.intercepter.interfaces.Interceptor;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.interfaces.Subscriber;

public class ChainObserver implements Subscriber {

    public final Interceptor interceptor;

    public ChainObserver(InterceptorChain chain, Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void subscribe(Event event) {
        this.interceptor.attach(event);
    }
}
