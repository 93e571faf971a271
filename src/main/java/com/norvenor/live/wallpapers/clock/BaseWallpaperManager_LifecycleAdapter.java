/*
 * Forwards lifecycle events to a BaseWallpaperManager: resume, pause and destroy map to onResume,
 * onPause and onDestroy, and every other event is ignored.
 */
package com.norvenor.live.wallpapers.clock;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public
class BaseWallpaperManager_LifecycleAdapter
        implements GeneratedAdapter {
    public final BaseWallpaperManager manager;

    public BaseWallpaperManager_LifecycleAdapter(BaseWallpaperManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for the any-event pass are skipped, so each event is handled only in its
        // specific pass.
        if (onAny) return;
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, the call goes ahead only if the logger approves it; without one it
            // always goes ahead.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.manager.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                this.manager.onPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                this.manager.onDestroy();
            }
        }
    }
}
