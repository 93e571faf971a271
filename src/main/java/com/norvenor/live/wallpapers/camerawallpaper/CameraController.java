/*
 * Opens an Android camera, sets its orientation, points its preview at a wallpaper surface and
 * starts it. When the camera cannot be opened, it retries on the main thread. startCamera and
 * stopCamera share the camera, retry and counter fields, so a stop cancels any retry that a failed
 * start left pending.
 */
package com.norvenor.live.wallpapers.camerawallpaper;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.norvenor.live.wallpapers.utils.PrefsManager;

public
class CameraController {
    public Camera camera;
    public int cameraFacing;
    public Context context;
    public boolean preview;
    public SurfaceHolder surfaceHolder;
    /**
     * Bound to the main looper, so delayed retries run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in stopCamera can find and drop the posted
     * retry.
     */
    public final Runnable retry = this::startCamera;
    public int retries;

    public CameraController(Context context, SurfaceHolder surfaceHolder, int cameraFacing, boolean preview) {
        this.context = context;
        this.surfaceHolder = surfaceHolder;
        this.cameraFacing = cameraFacing;
        this.preview = preview;
    }

    /**
     * Works out the clockwise rotation for setDisplayOrientation from the sensor orientation and
     * the current display rotation. Example: a back camera with orientation 90 at ROTATION_270
     * gives (90 - 270 + 360) % 360 = 180; a front camera with orientation 270 at ROTATION_90 gives
     * (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
     */
    public int getDisplayOrientation(int cameraId) {
        android.hardware.Camera.CameraInfo camInfo = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, camInfo);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int result;
        if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (camInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (camInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

    public void startCamera() {
        try {
            // Outside preview mode the facing is re-read from preferences on every start, so a
            // saved change applies the next time the wallpaper shows; a preview keeps the
            // constructor value.
            if (!preview) {
                this.cameraFacing = PrefsManager.getInstance().preferences.getInt("wallpaper_camera_facing", 0);
            }
            // The facing value is used directly as the camera id.
            camera = Camera.open(cameraFacing);
            camera.setPreviewCallback(new CameraPreviewCallback(this));
            camera.setDisplayOrientation(getDisplayOrientation(cameraFacing));
            camera.setPreviewDisplay(surfaceHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The camera stays non-null if opening succeeded but a later setup step threw, and preview
        // is then still attempted.
        if (camera != null) {
            retries = 0;
            try {
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (retries++ < 5) {
            // Camera could not be opened yet; retry shortly, up to five times
            handler.postDelayed(retry, 500);
        }

    }

    /**
     * The callback is cleared before release so no frames reach a released camera; the field is
     * nulled even when release throws. A pending retry is dropped.
     */
    public void stopCamera() {
        handler.removeCallbacks(retry);
        retries = 0;
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
            System.gc();
        }
    }


}
