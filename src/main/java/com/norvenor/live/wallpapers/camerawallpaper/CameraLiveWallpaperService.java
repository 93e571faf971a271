/*
 * Runs a live wallpaper whose engine builds a CameraController on creation, starts or stops the
 * camera as the wallpaper becomes visible or hidden, and stops it again on destroy.
 */
package com.norvenor.live.wallpapers.camerawallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.norvenor.live.wallpapers.utils.PrefsManager;

public class CameraLiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    public class CameraEngine extends Engine {
        public CameraController camera;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The stored facing is read here, but outside preview startCamera reads it again.
            int cameraId = PrefsManager.getInstance().preferences.getInt("wallpaper_camera_facing", 0);
            camera = new CameraController(getApplicationContext(), surfaceHolder, cameraId, isPreview());
            // The camera starts when the wallpaper shows, once its surface exists.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            camera.stopCamera();
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            // Touch events are enabled yet only passed to the base engine.
            super.onTouchEvent(motionEvent);

        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                camera.startCamera();
            } else {
                camera.stopCamera();
            }
        }

    }
}
