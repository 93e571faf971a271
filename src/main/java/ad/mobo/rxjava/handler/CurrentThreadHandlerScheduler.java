package ad.mobo.rxjava.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers events on the looper of the thread that created it (the main looper if that thread has none).
 */
public class CurrentThreadHandlerScheduler {
    public final Handler handler;

    public CurrentThreadHandlerScheduler() {
        Looper looper = Looper.myLooper();
        // A Handler needs a looper. On a thread without one, tasks run on the main thread instead
        // of the creating thread.
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void schedule(Runnable task) {
        // Posting always runs the task later, even when schedule is called on the looper's own
        // thread.
        handler.post(task);
    }
}
