/*
 * Robolectric tests of the 3D and video previews against the replacement server. Each test starts
 * the home screen with storage mounted and the item already unlocked in prefs, taps the first
 * entry of the matching page, lets the preview download and show the wallpaper, then presses Set.
 * The shared set helper checks the live wallpaper picker intent, the 101 result, the finish and
 * one more rating count, then hands the result back to the home screen. What each preview writes
 * to prefs is checked as well, since the wallpaper services read those keys. The last test leaves
 * the video screen before its download ends.
 */
package com.norvenor.live.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.LightingPreViewActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.ThreeDPreViewActivity;
import com.norvenor.live.wallpapers.fragment.LightingFragment;
import com.norvenor.live.wallpapers.fragment.ThreeDWallpaperFragment;
import com.norvenor.live.wallpapers.glwallpaper.GLRenderer;
import com.norvenor.live.wallpapers.glwallpaper.LiveWallpaperService;
import com.norvenor.live.wallpapers.mpwallpaper.MPWallpaperService;
import com.norvenor.live.wallpapers.network.ReplacementServer;
import com.norvenor.live.wallpapers.network.entity.LightingWallpaperItem;
import com.norvenor.live.wallpapers.utils.PrefsManager;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The 3D and video previews as a user runs them: tap in the home screen's list, download, preview, Set, back home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewsTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started before any home screen, since the lists are loaded from it.
        ReplacementServer.start();
    }


    /** Opens the home screen, waits for the list on the given wallpaper page and taps its first item. */
    static <F extends Fragment> Intent tapFirst(FourDActivity home, Class<F> page) throws Exception {
        // Only the child fragment of the requested class is tapped; any page other than
        // LightingFragment is cast to ThreeDWallpaperFragment to reach its list.
        for (Fragment f : home.wallpaperFragment.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView list = f instanceof LightingFragment ? ((LightingFragment) f).mRvList : ((ThreeDWallpaperFragment) f).recyclerView;
                // Row 0 exists only once the list has loaded and been laid out.
                StartApp.await(() -> list.findViewHolderForAdapterPosition(0) != null);
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        }
        // Null if no matching page was found, since then nothing was tapped.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Set: the picker names the service, the screen returns 101 to the home screen and counts toward the rating. */
    static void set(FourDActivity home, Intent open, Activity preview, View button, Class<?> service) {
        // Read before the click so the check below proves that exactly one count was added per
        // Set.
        int count = PrefsManager.getInstance().prefs.getInt("RATING_KEY", 0);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent picker = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(preview, service), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(101, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
        assertEquals(count + 1, PrefsManager.getInstance().prefs.getInt("RATING_KEY", 0));
        // Delivers 101 to the home screen as if the preview had returned to it.
        shadowOf(home).receiveResult(open, 101, null);
    }

    @Test
    public void threeDPreviewGivesDownloadedLayersToRendererAndSetsGLWallpaper() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PrefsManager.getInstance().putSet("3d_unlock_ids", Collections.singleton(201)); // unlocked earlier by a reward
        FourDActivity home = Robolectric.buildActivity(FourDActivity.class).setup().get();
        Intent open = tapFirst(home, ThreeDWallpaperFragment.class);
        ThreeDPreViewActivity preview = Robolectric.buildActivity(ThreeDPreViewActivity.class, open).setup().get();
        GLRenderer renderer = preview.renderer.glRenderer;
        // Layer paths appear only after the download finishes.
        StartApp.await(() -> renderer.layerPaths != null);
        List<String> layers = renderer.layerPaths;
        // Each of the three layers is a file layerN.png under wallpaper_3d/201, numbered from 1,
        // and decodes as an image.
        for (int i = 0; i < 3; i++) {
            assertTrue(layers.get(i).endsWith("wallpaper_3d/201/layer" + (i + 1) + ".png"));
            assertNotNull(BitmapFactory.decodeFile(layers.get(i)));
        }
        assertEquals(100, preview.progressBar.getProgress());
        assertEquals(View.VISIBLE, preview.surfaceView.getVisibility());
        renderer.onReady.run(); // the GL thread, once it has drawn a frame of the loaded layers
        // Runs any main-thread work that onReady queued before Set is pressed.
        shadowOf(Looper.getMainLooper()).idle();

        set(home, open, preview, preview.setWallpaperLayout, LiveWallpaperService.class);
        // The layer paths are saved as a JSON list under wallpaper_image_path, the key the 3D
        // service reads.
        assertEquals(layers, new Gson().fromJson(PrefsManager.getInstance().prefs.getString("wallpaper_image_path", null), List.class));
        // Scale mode is stored as its ordinal.
        assertEquals(renderer.scaleMode.ordinal(), PrefsManager.getInstance().prefs.getInt("wallpaper_threed_live_mode", -1));
    }

    @Test
    public void videoPreviewPlaysDownloadedVideoAndSetsVideoWallpaper() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every data source gets a 5000 ms duration and no preparation delay, so the downloaded
        // file can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        PrefsManager.getInstance().putSet("lt_unlock_ids", Collections.singleton(301)); // unlocked earlier by a reward
        FourDActivity home = Robolectric.buildActivity(FourDActivity.class).setup().get();
        Intent open = tapFirst(home, LightingFragment.class);
        LightingPreViewActivity preview = Robolectric.buildActivity(LightingPreViewActivity.class, open).setup().get();
        // The player exists only after the download has finished.
        StartApp.await(() -> preview.player != null && preview.player.prepared);
        assertTrue(preview.mediaPath.endsWith("wallpaper_lighting/301/wallpaper.mp4"));
        // The preview path goes under wallpaper_media_path_preview; Set writes it to the applied
        // key checked at the end.
        assertEquals(preview.mediaPath, PrefsManager.getInstance().prefs.getString("wallpaper_media_path_preview", null));
        assertEquals(DataSource.toDataSource(preview.mediaPath), shadowOf(preview.player.mediaPlayer).getDataSource());
        assertTrue(preview.player.mediaPlayer.isPlaying());
        assertEquals(100, preview.progressBar.getProgress());
        assertEquals(View.VISIBLE, preview.surfaceView.getVisibility());

        set(home, open, preview, preview.setWallpaperLayout, MPWallpaperService.class);
        assertEquals(preview.mediaPath, PrefsManager.getInstance().prefs.getString("wallpaper_media_path_applied", null));
    }

    @Test
    public void videoDownloadEndingAfterBackStartsNoPlayer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // start() is called here for the base URL that the item's preview link is built from.
        LightingWallpaperItem.DataBean item = new Gson().fromJson("{id:309,preview:'" + ReplacementServer.start() + "files/lighting.mp4'}", LightingWallpaperItem.DataBean.class);
        // create() only: the screen is never started or resumed.
        ActivityController<LightingPreViewActivity> screen = Robolectric.buildActivity(LightingPreViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LightingPreViewActivity.class).putExtra("wallpaper", item)).create();
        // Back and destroy both happen before the download can finish.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // The file appearing shows the download ran to its end after the screen was gone.
        StartApp.await(() -> new File(screen.get().mediaPath).exists());
        Thread.sleep(50); // the download thread posts its result right after the file appears
        // Runs what the download thread posted; the screen is destroyed, so no player may be made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(screen.get().player);
    }
}
