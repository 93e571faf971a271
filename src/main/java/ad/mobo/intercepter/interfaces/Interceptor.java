package ad.mobo.intercepter.interfaces;

import ad.mobo.rxjava.interfaces.Event;

/**
 * One step of an interceptor chain: takes its input, runs, and ends with "next" or "skip_current_level".
 */
public interface Interceptor {
    String getType();

    /**
     * Each implementation here emits skip_current_level with this same value.
     */
    int getPriority();

    /**
     * Called with the step's input before attach. The implementations shown throw on the wrong
     * input type.
     */
    void dispatch(Object input);

    void attach(Event chainEmitter);
}
