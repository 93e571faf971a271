package ad.mobo.rxjava.interfaces;

/**
 * Receives the (key, data) events a subscriber emits.
 */
public interface EventListener {
    /**
     * The keys used in this code are "success", "failed", "next" and "skip_current_level". The
     * data may be null.
     */
    void onEvent(String key, Object data);
}
