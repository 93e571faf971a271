/*
 * Base for wallpaper managers tied to a lifecycle: once added as an observer, resume, pause and
 * destroy events reach the three abstract hooks, which each subclass implements.
 */
package com.norvenor.live.wallpapers.clock;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A wallpaper manager that follows a lifecycle through BaseWallpaperManager_LifecycleAdapter.
 */
public abstract class BaseWallpaperManager implements LifecycleObserver {
    /**
     * Set only by the constructor and public so subclasses can use it.
     */
    public Context context;

    public BaseWallpaperManager(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public abstract void onResume();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public abstract void onPause();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public abstract void onDestroy();
}
