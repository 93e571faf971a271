package com.norvenor.live.wallpapers.utils.tracker;

import android.content.Context;
import android.util.Log;

/**
 * App event tracker; its analytics backend is not available, so each named event is logged locally.
 */
public class EventTracker2 {
    private static final EventTracker2 instance = new EventTracker2();

    public static EventTracker2 getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Logs one line naming the package. Nothing else is set up, so later calls work without
        // init.
        logEvent("init " + context.getPackageName());
    }

    /**
     * All entry points end here. Each event becomes one debug log line tagged EventTracker2.
     */
    public void logEvent(String event) {
        Log.d("EventTracker2", event);
    }

    public void trackEvent(String event) {
        logEvent(event);
    }

    public void track(String event) {
        logEvent(event);
    }
}
