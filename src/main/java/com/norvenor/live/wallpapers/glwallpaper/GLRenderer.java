/*
 * GLWallpaperController calls readSettings on resume and feeds setTilt from the rotation sensor.
 * setTilt turns the tilt into target offsets. Each onDrawFrame reloads the three textures if
 * layerPaths changed, and step eases the offset toward the target. It then draws each loaded layer
 * as a quad whose scale and offset go to the shader's uXf uniform. After each texture load,
 * onReady runs once the first frame has been drawn.
 */
package com.norvenor.live.wallpapers.glwallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.norvenor.live.wallpapers.utils.PrefsManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the three layers of a 3D wallpaper back (layer1) to front (layer3), each moved by the
 * tilt: the back layer least, the front layer most. The moving range is the front layer's largest
 * shift in percent of the half surface; the moving speed is the percent of the way to the tilt
 * covered each frame.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
    public static final int LAYERS = 3;
    /** Tilt, in radians from the pose at resume, that gives the full range. */
    public static final float MAX_TILT = 0.5f;

    /**
     * Each vertex position is multiplied by uXf.xy (the half size) and shifted by uXf.zw (the
     * layer offset).
     */
    private static final String VERTEX_SHADER = "attribute vec2 aPos; attribute vec2 aTex; uniform vec4 uXf;"
            + " varying vec2 vTex; void main() { gl_Position = vec4(aPos * uXf.xy + uXf.zw, 0.0, 1.0); vTex = aTex; }";
    private static final String FRAGMENT_SHADER = "precision mediump float; uniform sampler2D uTex; varying vec2 vTex;"
            + " void main() { gl_FragColor = texture2D(uTex, vTex); }";

    public List<String> layerPaths;
    public GLWallpaperController.ScaleMode scaleMode = GLWallpaperController.ScaleMode.NONE;
    public Context context;
    public Runnable onReady;
    /**
     * Percent values from preferences; readSettings overwrites both.
     */
    public int range = 10;
    public int speed = 10;

    /**
     * When false, the next setTilt takes its tilt as the rest pose.
     */
    public boolean hasReference;
    public float referenceRoll, referencePitch;
    public float targetX, targetY;
    public float offsetX, offsetY;

    /**
     * Start at 1, and are never set below 1, so the aspect ratio in quadScale never divides by
     * zero.
     */
    public int surfaceWidth = 1, surfaceHeight = 1;
    public List<String> loadedPaths;
    public final int[] textures = new int[LAYERS];
    public final int[] bitmapWidth = new int[LAYERS];
    public final int[] bitmapHeight = new int[LAYERS];
    public boolean ready;
    public int program;
    public FloatBuffer quad;

    public GLRenderer(Context context, Runnable onReady) {
        this.context = context;
        this.onReady = onReady;
    }

    public void setScaleMode(GLWallpaperController.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * Reads the settings' moving range and speed, and takes the next tilt as the rest pose.
     */
    public void readSettings() {
        // One package name gets a default range of 20; any other gets 10.
        int defaultRange = context.getPackageName().equals("com.hotwallpaper3d.hd.light") ? 20 : 10;
        range = PrefsManager.getInstance().preferences.getInt("moving_range", defaultRange);
        speed = PrefsManager.getInstance().preferences.getInt("moving_speed", 10);
        hasReference = false;
    }

    public void setTilt(float roll, float pitch) {
        if (!hasReference) {
            referenceRoll = roll;
            referencePitch = pitch;
            hasReference = true;
        }
        // With range 10 and a roll of 0.25 rad from rest, 0.25 / 0.5 gives 0.5, and 0.5 × 10 / 100
        // gives 0.05. Any tilt past 0.5 rad is capped at ±0.1.
        targetX = clamp((roll - referenceRoll) / MAX_TILT) * range / 100f;
        targetY = clamp((pitch - referencePitch) / MAX_TILT) * range / 100f;
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }

    /** Moves the offset one frame towards the tilt. */
    public void step() {
        // At speed 10 the offset closes 10% of the remaining gap each frame. A speed of 0 or less
        // still moves it 1%, and 100 or more jumps straight to the target.
        float factor = Math.min(1f, Math.max(1, speed) / 100f);
        offsetX += (targetX - offsetX) * factor;
        offsetY += (targetY - offsetY) * factor;
    }

    /** The shift of a layer (0 = back) in surface units, where the surface spans -1 to 1. */
    public float[] layerOffset(int layer) {
        // Depth is 1/3, 2/3 and 1 for layers 0, 1 and 2, so an offset of 0.05 shifts them by about
        // 0.017, 0.033 and 0.05.
        float depth = (layer + 1f) / LAYERS;
        return new float[]{offsetX * depth, offsetY * depth};
    }

    /** Half width and half height of a layer's quad, grown by the range so no edge shows. */
    public float[] quadScale(int layer) {
        float sx = 1f, sy = 1f;
        // ratio compares the bitmap's aspect with the surface's. In CENTER_CROP the longer side
        // grows past the surface, and in FIT_CENTER the shorter side shrinks inside it. A
        // 1000×2000 bitmap on a 1080×1920 surface gives a ratio of about 0.889, so CENTER_CROP
        // sets sy to 1.125. A layer with no bitmap keeps 1 by 1.
        if (scaleMode != GLWallpaperController.ScaleMode.NONE && bitmapHeight[layer] > 0) {
            float ratio = ((float) bitmapWidth[layer] / bitmapHeight[layer]) / ((float) surfaceWidth / surfaceHeight);
            boolean wider = ratio > 1f;
            if (wider == (scaleMode == GLWallpaperController.ScaleMode.CENTER_CROP)) {
                sx = ratio;
            } else {
                sy = 1f / ratio;
            }
        }
        // The front layer shifts by at most range/100 in surface units; growing each half size by
        // that much covers the shift. Range 10 gives a factor of 1.1.
        float grow = 1f + range / 100f;
        return new float[]{sx * grow, sy * grow};
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        // Four vertices of x, y, u, v, for the bottom-left, bottom-right, top-left and top-right
        // corners. v is 1 at the bottom because bitmap rows start at the top. The stride is 16
        // bytes.
        float[] strip = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};
        quad = ByteBuffer.allocateDirect(strip.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(strip);
        // A new context has no textures: load the layers again.
        loadedPaths = null;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Sizes are kept at least 1 because quadScale divides by them.
        GLES20.glViewport(0, 0, width, height);
        surfaceWidth = Math.max(1, width);
        surfaceHeight = Math.max(1, height);
    }

    public void loadTextures(List<String> paths) {
        // Frees the previous names before making new ones. On the first load the array holds
        // zeros, and GL ignores those.
        GLES20.glDeleteTextures(LAYERS, textures, 0);
        GLES20.glGenTextures(LAYERS, textures, 0);
        for (int i = 0; i < LAYERS; i++) {
            // A layer whose path is missing or cannot be decoded gets a height of 0, and
            // onDrawFrame skips it.
            Bitmap bitmap = i < paths.size() ? BitmapFactory.decodeFile(paths.get(i)) : null;
            if (bitmap == null) {
                bitmapHeight[i] = 0;
                continue;
            }
            bitmapWidth[i] = bitmap.getWidth();
            bitmapHeight[i] = bitmap.getHeight();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // GL keeps its own copy of the pixels after texImage2D, so the bitmap can be freed.
            bitmap.recycle();
        }
        // A copy, so a later change to layerPaths still compares unequal and triggers a reload.
        loadedPaths = new ArrayList<>(paths);
        // Cleared so onReady runs again after the first frame drawn from these textures.
        ready = false;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Read once, so the comparison and the load use the same list.
        List<String> paths = layerPaths;
        if (paths != null && !paths.equals(loadedPaths)) {
            loadTextures(paths);
        }
        step();
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Before any paths arrive, frames are only cleared to black.
        if (loadedPaths == null) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Bitmaps are uploaded with premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        // Texture coordinates start two floats into each 16-byte vertex.
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        int transform = GLES20.glGetUniformLocation(program, "uXf");
        // Drawn back to front, so with blending the nearer layers cover the farther ones.
        for (int i = 0; i < LAYERS; i++) {
            if (bitmapHeight[i] == 0) {
                continue;
            }
            float[] scale = quadScale(i);
            float[] offset = layerOffset(i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform4f(transform, scale[0], scale[1], offset[0], offset[1]);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        if (!ready) {
            ready = true;
            if (onReady != null) {
                onReady.run();
            }
        }
    }
}
