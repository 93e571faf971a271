package ad.mobo.rxjava.interfaces;

/**
 * Sink of one subscription's events; the subscriber casts it to {@link ad.mobo.rxjava.observe.Emitter}.
 */
public interface Event {
}
