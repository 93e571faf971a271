/*
 * Robolectric tests of the 3D, video, clock and camera wallpaper services. The create helper gives
 * each engine its framework wrapper and calls onCreate, then each test drives the callbacks the
 * system would send: visibility, surface created, changed and destroyed. Prefs are written first
 * the way a preview screen writes them, or a preview is run to write them, and the test then
 * checks what the engine loads, plays, draws or opens and that it stops when hidden.
 */
package com.norvenor.live.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.google.gson.Gson;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.camerawallpaper.CameraLiveWallpaperService;
import com.norvenor.live.wallpapers.clock.AnalogClockWallpaper;
import com.norvenor.live.wallpapers.clock.ClockWallpaperItem;
import com.norvenor.live.wallpapers.clock.ClockWallpaperPaths;
import com.norvenor.live.wallpapers.clock.WallpaperClockManager;
import com.norvenor.live.wallpapers.clock.WallpaperClockService;
import com.norvenor.live.wallpapers.fourdwallpaper.CameraPreviewActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.ClockPreviewActivity;
import com.norvenor.live.wallpapers.network.ReplacementServer;
import com.norvenor.live.wallpapers.glwallpaper.GLRenderer;
import com.norvenor.live.wallpapers.glwallpaper.GLWallpaperController;
import com.norvenor.live.wallpapers.glwallpaper.LiveWallpaperService;
import com.norvenor.live.wallpapers.mpwallpaper.MPWallpaperService;
import com.norvenor.live.wallpapers.utils.PrefsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/** The four live wallpapers' engines, started as the system starts them with the prefs their previews write. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEnginesTest {
    /**
     * The app instance Robolectric created; the files and prefs used by the tests live under it.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** Creates the engine as the system does: attached (not as a picker preview), then onCreate. */
    static <E extends WallpaperService.Engine> E create(WallpaperService service) throws Exception {
        // The cast is unchecked; the type the caller assigns to decides E, and a wrong one fails
        // with ClassCastException there.
        @SuppressWarnings("unchecked") E engine = (E) service.onCreateEngine();
        // The engine's private link to the framework, looked up by name because it is not public.
        Field wrapper = WallpaperService.Engine.class.getDeclaredField("mIWallpaperEngine");
        Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        // The Unsafe singleton is read from its static theUnsafe field by reflection.
        Object unsafe = theUnsafe.get(null);
        wrapper.setAccessible(true);
        // allocateInstance makes an object of the wrapper's type without running any constructor,
        // so all its fields hold defaults; setting it gives the engine a non-null wrapper.
        wrapper.set(engine, unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapper.getType()));
        // onCreate runs only after the wrapper is set, with the engine's own surface holder.
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void threeDEngineMovesLayersByTiltRangeAndSpeed() throws Exception {
        // Three layer paths as the 3D preview saves them, scale mode ordinal 1, range 20 and speed
        // 50.
        PrefsManager.getInstance().prefs.edit().putString("wallpaper_image_path", "[\"/w/layer1.png\",\"/w/layer2.png\",\"/w/layer3.png\"]")
                .putInt("wallpaper_threed_live_mode", 1).putInt("moving_range", 20).putInt("moving_speed", 50).commit();
        LiveWallpaperService.GLEngine engine = create(Robolectric.setupService(LiveWallpaperService.class));
        engine.onVisibilityChanged(true);
        GLRenderer renderer = engine.controller.glRenderer;
        assertEquals(Arrays.asList("/w/layer1.png", "/w/layer2.png", "/w/layer3.png"), renderer.layerPaths);
        // Ordinal 1 read from prefs becomes CENTER_CROP.
        assertEquals(GLWallpaperController.ScaleMode.CENTER_CROP, renderer.scaleMode);

        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // Identity quaternion (0,0,0,1) as the first reading, before the tilt below.
        engine.controller.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0, 0, 0, 1}).build());
        // Rolled 0.25 rad (half the full tilt) about the device's y axis.
        float half = (float) Math.sin(0.125);
        engine.controller.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{0, half, 0, (float) Math.cos(0.125)}).build());
        // Advances the renderer by one frame.
        renderer.step();
        // Target 0.5 x 20% = 0.1; speed 50 covers half of it in one frame. Back layer a third of the front.
        assertEquals(0.05f, Math.abs(renderer.layerOffset(2)[0]), 1e-4);
        // Layer index 0 is the back layer and 2 the front.
        assertEquals(renderer.layerOffset(2)[0] / 3, renderer.layerOffset(0)[0], 1e-4);
        // No vertical offset: the turn was about y alone.
        assertEquals(0f, renderer.layerOffset(2)[1], 1e-4);
        engine.onVisibilityChanged(false);
        // Hidden, then destroyed, as the system ends an engine.
        engine.onDestroy();
    }

    @Test
    public void videoEngineLoopsAppliedFileAndPausesWhenHidden() throws Exception {
        // The file is never written; the media info registered below answers for this path.
        String path = new File(context.getFilesDir(), "wallpaper.mp4").getPath();
        // 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The path goes under the key the video preview writes when Set is pressed.
        PrefsManager.getInstance().prefs.edit().putString("wallpaper_media_path_applied", path).commit();
        MPWallpaperService.VideoEngine engine = create(Robolectric.setupService(MPWallpaperService.class));
        // The player is made when the surface is created.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        MediaPlayer player = engine.player.mediaPlayer;
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertTrue(player.isLooping());

        engine.onVisibilityChanged(true);
        // Lets the posted playback start run.
        idle(10);
        assertTrue(player.isPlaying());
        // Hiding pauses and showing again resumes on the same MediaPlayer, with no new player
        // made.
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
    }

    @Test
    public void clockPreviewSavesClockThatEngineDrawsAfterRestart() throws Exception {
        // Every image URL is this prefix plus a name, such as clock_bg.png.
        String files = ReplacementServer.start() + "files/clock_";
        // Dial insets of 150 over a clock size of 100 give the 1.5 ratio used in the scale check.
        ClockWallpaperItem item = new Gson().fromJson("{id:7,type:'native',clock_size:100,font_size:30,clock_dial_left:150,"
                + "clock_dial_top:150,clock_dial_right:150,clock_dial_bottom:150,bg:'" + files + "bg.png',clockDial:'" + files
                + "dial.png',hourImg:'" + files + "hour.png',minImg:'" + files + "min.png',secImg:'" + files + "sec.png'}", ClockWallpaperItem.class);
        ClockPreviewActivity preview = Robolectric.buildActivity(ClockPreviewActivity.class,
                new Intent(context, ClockPreviewActivity.class).putExtra("wallpaper", item)).setup().get();
        // Polls up to 500 times, about 5 s of app time, for the downloads to finish and the clock
        // view to appear.
        for (int i = 0; i < 500 && preview.clockView == null; i++) {
            idle(10);
            Thread.sleep(5);
        }
        assertNotNull(preview.clockView);
        preview.findViewById(R.id.layout_set_wallpaper).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Set opens the picker for the clock service.
        assertEquals(new ComponentName(context, WallpaperClockService.class), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        WallpaperClockManager.currentItem = null; // the process ended
        WallpaperClockService.ClockEngine engine = create(Robolectric.setupService(WallpaperClockService.class));
        // A 540 by 960 surface.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 540, 960);
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 540, 960); // a second resize must not change the clock
        engine.onVisibilityChanged(true);
        idle(300);
        WallpaperClockManager manager = engine.manager;
        assertEquals(7, manager.renderer.clockItem.getId());
        // Worked: 540 / 1.5 = 360 px, and 360 / 200 = 1.8.
        assertEquals(540 / 1.5f / 200, manager.renderer.scale, 1e-3); // width / (dial left / clock size) / dial width
        Bitmap frame = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        long before = System.currentTimeMillis();
        manager.renderer.draw(new Canvas(frame));
        // Drawing sets the clock's calendar to the current time, within 2 s.
        assertTrue(Math.abs(manager.renderer.calendar.getTimeInMillis() - before) < 2000);
        assertEquals(0xFF141E3C, frame.getPixel(5, 5)); // the server's background
        assertNotEquals(0xFF141E3C, frame.getPixel(270, 327)); // the dial's ring, scaled to 360 px

        engine.onVisibilityChanged(false);
        idle(300);
        // Once hidden, no frame update stays queued on the handler.
        assertFalse(manager.handler.hasCallbacks(manager.frameUpdater));
    }

    @Test
    public void clockWhoseDialImageIsMissingDrawsNothing() throws Exception {
        // A 20 by 20 PNG whose pixels are all zero, fully transparent, used for the centre and the
        // three hands.
        File part = new File(context.getFilesDir(), "part.png");
        try (FileOutputStream out = new FileOutputStream(part)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClockWallpaperItem item = new Gson().fromJson("{id:7,type:'common',clock_size:100,font_size:30,clock_dial_left:150,"
                + "clock_dial_top:150,clock_dial_right:150,clock_dial_bottom:150}", ClockWallpaperItem.class);
        ClockWallpaperPaths paths = new ClockWallpaperPaths();
        // The background path names a file that does not exist.
        paths.backgroundPath = new File(context.getFilesDir(), "missing.png").getPath();
        paths.centerPath = paths.hourHandPath = paths.minuteHandPath = paths.secondHandPath = part.getPath();
        item.setNativeClockPath(paths);
        AnalogClockWallpaper clock = new AnalogClockWallpaper(context, item);
        clock.resize(540, 960);
        Bitmap frame = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(frame));
        // The centre pixel stays 0: with the background missing nothing is drawn.
        assertEquals(0, frame.getPixel(270, 480));
    }

    @Test
    public void cameraPreviewSetsFacingAndEngineOpensItOnlyWhileVisible() throws Exception {
        // Id 0 keeps the default back facing; id 1 faces front.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // camera_facing 1 asks for the front camera.
        Intent start = new Intent(context, CameraPreviewActivity.class).putExtra("camera_facing", 1);
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, start).setup().get();
        // The preview opened camera id 1, the front one.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(preview.cameraController.camera).isPreviewing());
        preview.findViewById(R.id.layout_set_wallpaper).performClick();
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(new ComponentName(context, CameraLiveWallpaperService.class), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The chosen facing is saved for the engine, which opens the same id later.
        assertEquals(1, PrefsManager.getInstance().preferences.getInt("wallpaper_camera_facing", 0));

        CameraLiveWallpaperService.CameraEngine engine = create(Robolectric.setupService(CameraLiveWallpaperService.class));
        // No camera is open until the engine is visible.
        assertNull(engine.camera.camera);
        engine.onVisibilityChanged(true);
        Camera camera = engine.camera.camera;
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The preview draws to the engine's own surface holder.
        assertSame(engine.getSurfaceHolder(), shadowOf(camera).getPreviewDisplay());
        assertTrue(shadowOf(camera).isPreviewing());
        engine.onVisibilityChanged(false);
        // Hiding releases the camera and clears the reference.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(engine.camera.camera);
    }
}
