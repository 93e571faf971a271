package com.norvenor.live.wallpapers.utils.tracker;

import com.facebook.appevents.AppEventsLogger;

/**
 * Sends app events to Facebook through the logger that MyApp creates at start-up.
 */
public class EventTracker {
    public static AppEventsLogger facebookLogger;
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void logEvent(String name) {
        // Events logged before MyApp sets facebookLogger are dropped, not queued.
        if (facebookLogger != null) {
            facebookLogger.logEvent(name);
        }
    }
}
