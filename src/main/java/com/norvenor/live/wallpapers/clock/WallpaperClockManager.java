/*
 * Drives a clock live wallpaper. applyItem picks a renderer for an item's type, and a Runnable
 * posted on the main handler draws one frame and reposts itself every 100 ms while not stopped.
 * The static currentItem is shared with the service, which sets the surfaceHolder and size fields
 * directly. saveAndLaunch stores an item as JSON in default preferences and opens the system live
 * wallpaper chooser, and a change to that preference key reapplies currentItem. release ends the
 * loop by nulling the handler.
 */
package com.norvenor.live.wallpapers.clock;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class WallpaperClockManager extends BaseWallpaperManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    public AnalogClockWallpaper renderer;
    public SharedPreferences preferences;
    /**
     * Static, so every manager and engine in the process sees the same item.
     */
    public static ClockWallpaperItem currentItem;
    public boolean stopped = false;
    /**
     * A width of 0 means the size is not known yet; the frame runnable then reads it from the
     * surface frame.
     */
    public int surfaceWidth = 0, surfaceHeight;
    public SurfaceHolder surfaceHolder;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs under the manager's lock. lockCanvas and unlockCanvasAndPost are paired in finally, and
     * posting is skipped once the surface is no longer valid.
     */
    public final Runnable frameUpdater = () -> {
        synchronized (this) {
            if (!stopped) {
                if (surfaceHolder != null) {
                    Canvas canvas = null;
                    try {
                        if (surfaceWidth == 0) {
                            surfaceWidth = surfaceHolder.getSurfaceFrame().width();
                            surfaceHeight = surfaceHolder.getSurfaceFrame().height();
                            renderer.resize(surfaceWidth, surfaceHeight);
                        }
                        canvas = surfaceHolder.lockCanvas();
                        if (canvas != null && renderer != null && surfaceWidth != 0) {
                            renderer.draw(canvas);
                        }
                    } finally {
                        try {
                            if (canvas != null) {
                                if (surfaceHolder != null) {
                                    if (surfaceHolder.getSurface().isValid()) {
                                        surfaceHolder.unlockCanvasAndPost(canvas);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reposts even when no surface is set, so the loop runs until it is stopped or
                // released.
                scheduleFrame();
            }
        }
    };

    public WallpaperClockManager(@NonNull Context context, boolean isPreview) {
        super(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * The existing renderer loads the item first and may then be replaced. For example, type
     * "down_date" builds a DayOfWeekClockWallpaper, while "native" keeps the old renderer. A null
     * item or empty type does nothing.
     */
    public final void applyItem(ClockWallpaperItem item) {
        if (item == null || TextUtils.isEmpty(item.getType())) return;
        if (this.renderer != null) {
            this.renderer.loadItem(item);
        }
        // A native item, or an unknown type, keeps the existing renderer, or gets the plain analog
        // clock when there is none yet.
        if (!item.getType().equals("native")) {
            if (item.getType().equals("common")) {
                this.renderer = new AnalogClockWallpaper(context, item);
            } else if (item.getType().equals("right_date")) {
                this.renderer = new DateClockWallpaper(context, item);
            } else if (item.getType().equals("down_date")) {
                this.renderer = new DayOfWeekClockWallpaper(context, item);
            }
        }
        if (this.renderer == null) {
            this.renderer = new AnalogClockWallpaper(context, item);
        }
        // A known size is passed on at once, so the new renderer need not wait for the next
        // surface change.
        if (this.surfaceWidth != 0) {
            this.renderer.resize(this.surfaceWidth, this.surfaceHeight);
        }
        stopped = false;
        scheduleFrame();
    }

    /**
     * Afterwards handler is null, so scheduleFrame returns at once and the manager draws no more
     * frames.
     */
    public void release() {
        if (preferences != null)
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        if (handler != null) {
            handler.removeCallbacks(frameUpdater);
            handler = null;
        }
        surfaceHolder = null;
        if (renderer != null) {
            if (renderer.backgroundBitmap != null)
                renderer.backgroundBitmap.recycle();
            if (renderer.centerBitmap != null)
                renderer.centerBitmap.recycle();
            if (renderer.secondHandBitmap != null)
                renderer.secondHandBitmap.recycle();
            if (renderer.minuteHandBitmap != null)
                renderer.minuteHandBitmap.recycle();
            if (renderer.hourHandBitmap != null)
                renderer.hourHandBitmap.recycle();

        }
        renderer = null;
    }

    public final void scheduleFrame() {
        if (handler == null) {
            return;
        }
        // Removing first keeps at most one frame pending, however often this is called.
        handler.removeCallbacks(frameUpdater);
        if (!stopped) {
            handler.postDelayed(frameUpdater, 100);
        }
    }

    public void saveAndLaunch(ClockWallpaperItem clockWallpaperItem) {
        currentItem = clockWallpaperItem;
        Gson gson = new Gson();
        String json = gson.toJson(clockWallpaperItem);
        preferences.edit().putString("wallpaper_image_clock_applied", json).apply();
        try {
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            // When more than one activity answers the action, the system live picker class is
            // named explicitly.
            if (context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA).size() > 1) {
                intent.setClassName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange");
            }
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, WallpaperClockService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            Toast.makeText(context, "Your device doesn't support this feature!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the applied-clock key triggers a reapply, and only when an item is held.
        if (key.equals("wallpaper_image_clock_applied") && currentItem != null) {
            applyItem(currentItem);
        }
    }
}
