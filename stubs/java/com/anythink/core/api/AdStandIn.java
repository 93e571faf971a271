// Stand-in helper for the TopOn full-screen ads: per placement ready/loading state (ads are cached by placement,
// so a new ad object sees what another one loaded) and callbacks posted on the main thread.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AdStandIn {
    public static final long LOAD_MS = 500, SHOW_MS = 1000;
    private static final Set<String> ready = new HashSet<>(), loading = new HashSet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void post(Runnable r, long delayMs) {
        main.postDelayed(r, delayMs);
    }

    public static synchronized boolean isReady(String placement) {
        return ready.contains(placement);
    }

    public static synchronized ATAdStatusInfo status(String placement) {
        return new ATAdStatusInfo(loading.contains(placement), ready.contains(placement));
    }

    /** Every load succeeds, after LOAD_MS plus a latency that differs by placement; onLoaded runs on the main thread. */
    public static synchronized void load(String placement, Runnable onLoaded) {
        if (ready.contains(placement)) {
            post(onLoaded, 0);
            return;
        }
        loading.add(placement);
        post(() -> {
            synchronized (AdStandIn.class) {
                loading.remove(placement);
                ready.add(placement);
            }
            onLoaded.run();
        }, LOAD_MS + Math.floorMod(placement.hashCode(), 5) * 100);
    }

    /** Uses up the ready ad of the placement; false when none was ready. */
    public static synchronized boolean consume(String placement) {
        return ready.remove(placement);
    }
}
