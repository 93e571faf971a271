package com.norvenor.live.wallpapers.glwallpaper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;

/**
 * Owns the GL surface's renderer and the rotation sensor: the tilt read from the sensor moves the
 * renderer's layers. Used by the 3D preview and by the live wallpaper's engine.
 */
public class GLWallpaperController implements SensorEventListener {

    /**
     * How each layer is fitted to the surface: NONE stretches it over the surface, CENTER_CROP
     * keeps its ratio and covers the surface, FIT_CENTER keeps its ratio and fits inside it.
     */
    public enum ScaleMode {
        NONE, CENTER_CROP, FIT_CENTER
    }

    public GLRenderer glRenderer;
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * 3x3 matrix, refilled on every sensor event.
     */
    public final float[] rotationMatrix = new float[9];
    public final float[] orientation = new float[3];

    /**
     * onReady runs on the GL thread once the three layers are loaded and first drawn.
     */
    public GLWallpaperController(Context context, GLSurfaceView surfaceView, Runnable onReady) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device lacks this sensor. Nothing is then registered, and the layers stay
        // at rest.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        glRenderer = new GLRenderer(context, onReady);
        // The shaders need GLES 2. The version must be set before setRenderer.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(glRenderer);
    }

    public void resume() {
        // Clears the rest pose before registering, so the first event after resume becomes the new
        // rest pose.
        glRenderer.readSettings();
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void pause() {
        sensorManager.unregisterListener(this);
    }

    public void release() {
        // Only unregisters the sensor; the surface view is stopped by its owner.
        pause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // orientation is azimuth, pitch, roll: the roll moves the layers sideways, the pitch up
        // and down.
        glRenderer.setTilt(orientation[2], orientation[1]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
