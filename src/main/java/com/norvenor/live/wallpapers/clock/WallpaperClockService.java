/*
 * Hosts the clock live wallpaper. Each engine owns a WallpaperClockManager and hands it the
 * surface and its size. It applies the current item at creation, pauses or resumes the frame loop
 * with visibility, and releases the manager when the surface goes away.
 */
package com.norvenor.live.wallpapers.clock;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.google.gson.Gson;

public class WallpaperClockService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ClockEngine();
    }

    public class ClockEngine extends Engine {
        public WallpaperClockManager manager;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            manager = new WallpaperClockManager(getApplicationContext(), isPreview());
            // Set before applyItem so the first scheduled frame can draw.
            manager.surfaceHolder = surfaceHolder;
            // After the process restarts, the item comes back from the JSON that saveAndLaunch saved.
            if (WallpaperClockManager.currentItem == null) {
                // With no stored JSON, Gson returns null and no item is applied.
                WallpaperClockManager.currentItem = new Gson().fromJson(
                        manager.preferences.getString("wallpaper_image_clock_applied", null), ClockWallpaperItem.class);
            }
            if (WallpaperClockManager.currentItem != null) {
                manager.applyItem(WallpaperClockManager.currentItem);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Stored so that a later applyItem can size a new renderer.
            manager.surfaceWidth = width;
            manager.surfaceHeight = height;
            if (manager.renderer != null) {
                manager.renderer.resize(width, height);
            }
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // After release the manager's handler is null, so a later visibility change schedules
            // no frames.
            manager.release();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Hiding the wallpaper sets stopped, which ends the frame loop until it shows again.
            if (visible) {
                manager.stopped = false;
                manager.scheduleFrame();
            } else {
                manager.stopped = true;
            }
        }
    }
}
