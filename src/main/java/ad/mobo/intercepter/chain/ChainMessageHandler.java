/*
 * Reacts to the tags an interceptor emits while it runs in a chain. "next" starts the chain's
 * following step and returns the finished interceptor to the pool. "skip_current_level" draws
 * interceptors until one has a priority other than the given level, pools the skipped ones and
 * starts that one. Any other tag, or a level that is not an Integer, throws
 * AndroidRuntimeException.
 */
package ad.mobo.intercepter.chain;

import ad.mobo.intercepter.interfaces.Interceptor;
import ad.mobo.rxjava.interfaces.EventListener;
import ad.mobo.rxjava.observe.Observable;

import android.util.AndroidRuntimeException;

public class ChainMessageHandler implements EventListener {

    public final Interceptor callback;
    public final InterceptorChain chain;

    public ChainMessageHandler(InterceptorChain chain, Interceptor interceptor) {
        this.chain = chain;
        this.callback = interceptor;
    }

    @Override
    public void onEvent(String tag, Object value) {
        switch (tag) {
            case "next":
                chain.proceed();
                chain.recycle(callback);
                break;
            case "skip_current_level":
                if (value instanceof Integer) {
                    Interceptor next = null;
                    boolean proceed = true;
                    // Each nextInterceptor call has already dispatched its step's input and
                    // advanced the chain, so skipped interceptors still use up steps. For example,
                    // at level 2 with upcoming priorities 2, 2, 5, the two are recycled and the 5
                    // is started; if the chain runs dry, only the callback is recycled.
                    int level = (int) value;
                    // skip every interceptor that is still on the given level
                    while (proceed) {
                        if (next != null) {
                            chain.recycle(next);
                        }
                        next = chain.nextInterceptor();
                        if (next == null) {
                            chain.recycle(callback);
                            return;
                        }
                        proceed = next.getPriority() == level;
                    }
                    // dispatch this chain
                    new Observable(new ChainObserver(this.chain, next)).subscribe(new ChainMessageHandler(chain, next));
                    chain.recycle(callback);
                } else {
                    throw new AndroidRuntimeException("data must be process level!");
                }
                break;
            default:
                throw new AndroidRuntimeException("chain has no this message " + tag);
        }

    }
}
