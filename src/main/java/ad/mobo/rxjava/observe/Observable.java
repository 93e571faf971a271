package ad.mobo.rxjava.observe;

import ad.mobo.rxjava.handler.CurrentThreadHandlerScheduler;
import ad.mobo.rxjava.interfaces.EventListener;
import ad.mobo.rxjava.interfaces.Subscriber;

/**
 * Runs a subscriber against a listener. By default the subscriber runs at once on the calling thread;
 * thread mode 2 runs it on a worker thread. Events go through {@link #scheduler} when it is set.
 */
public class Observable {
    public static final int MODE_WORKER = 2;
    public final Subscriber subscriber;
    /**
     * Defaults to 0. Any mode other than MODE_WORKER runs the subscriber inline.
     */
    public int threadMode;
    /**
     * While this is null, events reach the listener on whatever thread emits them.
     */
    public CurrentThreadHandlerScheduler scheduler;

    public Observable(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public Observable withThreadMode(int mode) {
        this.threadMode = mode;
        return this;
    }

    public Observable subscribe(EventListener listener) {
        final Emitter emitter = new Emitter(listener, scheduler);
        if (threadMode == MODE_WORKER) {
            // Each subscribe starts a new thread. Without a scheduler, the listener is then called
            // on that worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    subscriber.subscribe(emitter);
                }
            }, "ad-observable").start();
        } else {
            subscriber.subscribe(emitter);
        }
        // Calling subscribe again runs the subscriber again with a new emitter.
        return this;
    }
}
