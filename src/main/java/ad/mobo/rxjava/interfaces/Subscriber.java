package ad.mobo.rxjava.interfaces;

/**
 * Work run when an {@link ad.mobo.rxjava.observe.Observable} is subscribed; it reports through the emitter.
 */
public interface Subscriber {
    /**
     * Runs on the caller's thread, or on a worker thread in thread mode 2. The emitter passed in
     * is always an Emitter.
     */
    void subscribe(Event emitter);
}
