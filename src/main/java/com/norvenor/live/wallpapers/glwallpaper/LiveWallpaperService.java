package com.norvenor.live.wallpapers.glwallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvenor.live.wallpapers.utils.PrefsManager;

import java.util.List;

/**
 * The 3D live wallpaper: draws the layers saved by the 3D preview (wallpaper_image_path, in the
 * mode wallpaper_threed_live_mode) with a GL renderer on the wallpaper's surface.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GLEngine();
    }

    public class GLEngine extends Engine {
        public WallpaperGLSurfaceView surfaceView;
        public GLWallpaperController controller;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            surfaceView = new WallpaperGLSurfaceView(LiveWallpaperService.this);
            // The wallpaper needs no signal when the first frame is drawn.
            controller = new GLWallpaperController(LiveWallpaperService.this, surfaceView, null);
            loadLayers();
        }

        /** Reads the saved layers again, so a wallpaper set later shows on the next visibility. */
        public void loadLayers() {
            PrefsManager prefsManager = PrefsManager.getInstance();
            // A JSON array of file paths. With nothing stored, Gson returns null, and the renderer
            // keeps whatever it has loaded.
            List<String> paths = new Gson().fromJson(prefsManager.prefs.getString("wallpaper_image_path", null),
                    new TypeToken<List<String>>() {}.getType());
            // Stored as a ScaleMode ordinal: 0 NONE, 1 CENTER_CROP, 2 FIT_CENTER.
            controller.glRenderer.setScaleMode(GLWallpaperController.ScaleMode.values()[
                    prefsManager.prefs.getInt("wallpaper_threed_live_mode", 0)]);
            controller.glRenderer.layerPaths = paths;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                loadLayers();
                controller.resume();
                surfaceView.onResume();
            } else {
                controller.pause();
                // Pausing may drop the GL context; onSurfaceCreated then clears loadedPaths so the
                // layers reload.
                surfaceView.onPause();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            controller.release();
            surfaceView.onDestroy();
        }

        /** A GLSurfaceView that draws on the engine's surface instead of a window's. */
        public class WallpaperGLSurfaceView extends GLSurfaceView {
            public WallpaperGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // Makes GLSurfaceView render into the wallpaper's surface.
                return getSurfaceHolder();
            }

            public void onDestroy() {
                // The view is never attached to a window, so the detach that stops its GL thread
                // is called by hand.
                super.onDetachedFromWindow();
            }
        }
    }
}
