/*
 * Drives ClockFragment inside a bare FragmentActivity, and CameraMainActivity, the way a user taps
 * them, against the replacement server started once for the class. serveFrom swaps the static
 * Retrofit request of the app's network layer for a client built on another base URL, and the
 * @After hook clears it after every test so one test's swap never carries into the next. The clock
 * tests wait with StartApp.await on adapter size or view visibility. The camera test registers two
 * cameras with ShadowCamera and plays the permission result back by hand.
 */
package com.norvenor.live.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.clock.ClockWallpaperItem;
import com.norvenor.live.wallpapers.dialog.RewardUnlockDialog;
import com.norvenor.live.wallpapers.fourdwallpaper.CameraMainActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.CameraPreviewActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.ClockPreviewActivity;
import com.norvenor.live.wallpapers.fragment.ClockFragment;
import com.norvenor.live.wallpapers.network.ReplacementServer;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;


/** The clock list and the camera tiles, tapped as a user taps them, up to the preview they open. */
@RunWith(RobolectricTestRunner.class)
public class ClockCameraScreensTest {
    /**
     * Base URL of the running server; tests build paths from it, such as base + "none/".
     */
    static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = ReplacementServer.start();
    }

    /** Points the app's client at url. */
    static void serveFrom(String url) {
        com.mimeren.ads.network.RetrofitNetwork.request = GamesTest.client(url);
    }

    @After
    public void restoreClient() {
        // Also runs when a test fails, so the swapped client never leaks into later tests.
        com.mimeren.ads.network.RetrofitNetwork.request = null;
    }


    static ClockFragment showClockList() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClockFragment list = new ClockFragment();
        // commitNow builds the fragment's views before this returns, so callers can read them at
        // once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        return list;
    }

    @Test
    public void clockListPagesAndALockedTapUnlocksAndOpensPreview() throws Exception {
        ClockFragment list = showClockList();
        // The first page holds 20 clocks. onLoadMore asks for the next page, which adds the
        // remaining 5 of the server's 25, after which the loading row is hidden.
        StartApp.await(() -> list.adapter.items.size() == 20);
        list.onLoadMore();
        StartApp.await(() -> list.adapter.items.size() == 25); // the server holds 25 clocks
        assertEquals(View.GONE, list.loadingLayout.getVisibility());

        // The item at position 1 starts locked, so the tap opens the reward dialog instead of the
        // preview; its lock flag is checked as cleared at the end.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        RewardUnlockDialog dialog = (RewardUnlockDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the reward ad loads
        ((ViewGroup) ((ViewGroup) dialog.messageView.getParent()).getChildAt(1)).getChildAt(1).performClick(); // watch
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent preview = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(ClockPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(list.adapter.items.get(1).getId(), ((ClockWallpaperItem) preview.getParcelableExtra("wallpaper")).getId());
        assertFalse(list.adapter.items.get(1).isHasLock());
    }

    @Test
    public void failedClockLoadShowsReloadWhichLoadsAgain() throws Exception {
        // Loads from a path under the server that makes the first request fail, so the fail layout
        // shows.
        serveFrom(base + "none/");
        ClockFragment list = showClockList();
        StartApp.await(() -> list.failLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.loadingLayout.getVisibility());
        // The client is cleared before the reload, so the retry goes to the normal server and
        // fills the first 20 items.
        restoreClient();
        list.getView().findViewById(R.id.tv_reload).performClick();
        StartApp.await(() -> list.adapter.items.size() == 20);
        assertEquals(View.GONE, list.failLayout.getVisibility());
    }

    @Test
    public void cameraScreenTileAsksPermissionThenOpensPreviewOfThatCamera() throws Exception {
        // CameraInfo faces back by default, so id 0 is the back camera and id 1 the front one.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        CameraMainActivity screen = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.fl_camera_front_wallpaper).isShown());
        View backTile = screen.findViewById(R.id.fl_camera_back_wallpaper);
        assertTrue(backTile.isShown());

        // Without the CAMERA permission, the tap only asks for it; the next started activity is
        // the permission request, not the preview.
        backTile.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction()); // no preview yet
        // The grant is recorded first and the result is then delivered with the same request code,
        // as the system would after the user accepts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent preview = shadowOf(screen).getNextStartedActivity();
        // The preview intent carries the back-facing value, and building the preview opens camera
        // id 0, the back one registered above.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, preview.getIntExtra("camera_facing", -1));
        Robolectric.buildActivity(CameraPreviewActivity.class, preview).setup();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }
}
