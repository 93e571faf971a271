/*
 * Emitter is both the Event handed to a Subscriber and an EventListener, so a subscriber's emit
 * and a chained listener's onEvent reach the same delivery path.
 */
package ad.mobo.rxjava.observe;

import ad.mobo.rxjava.handler.CurrentThreadHandlerScheduler;
import ad.mobo.rxjava.interfaces.Event;
import ad.mobo.rxjava.interfaces.EventListener;

/**
 * Forwards each emitted event to the subscribed listener, through the scheduler when there is one.
 */
public class Emitter implements Event, EventListener {
    public final EventListener listener;
    public final CurrentThreadHandlerScheduler scheduler;

    public Emitter(EventListener listener, CurrentThreadHandlerScheduler scheduler) {
        this.listener = listener;
        this.scheduler = scheduler;
    }

    public void emit(final String key, final Object data) {
        // With no listener, every event is dropped silently.
        if (listener == null) {
            return;
        }
        if (scheduler == null) {
            listener.onEvent(key, data);
        } else {
            // Posting makes delivery asynchronous: emit returns before the listener runs, so key
            // and data are captured as finals.
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(key, data);
                }
            });
        }
    }

    @Override
    public void onEvent(String key, Object data) {
        emit(key, data);
    }
}
