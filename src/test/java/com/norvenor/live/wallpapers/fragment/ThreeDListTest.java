package com.norvenor.live.wallpapers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.norvenor.live.wallpapers.StartApp;
import com.norvenor.live.wallpapers.fourdwallpaper.ThreeDPreViewActivity;
import com.norvenor.live.wallpapers.network.entity.ThreeDWallpaperItem;
import com.norvenor.live.wallpapers.utils.PrefsManager;

import java.time.Duration;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The copy-A 3D list (the first tab of the hotwallpaper home screen), hosted in an activity: it loads its first
 * page from the server, derives the locks from the stored unlock ids, and a tap on an unlocked thumbnail opens
 * the 3D preview with that wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeDListTest {
    @BeforeClass
    public static void server() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void firstPageFromServerAndUnlockedItemOpensPreview() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Stored before the fragment loads, so the first page derives its locks from this id.
        PrefsManager.getInstance().putSet("3d_unlock_ids", Collections.singleton(202));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThreeDFragment list = ThreeDFragment.newInstance(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Waits up to 1000 rounds for the first page to arrive.
        for (int i = 0; i < 1000 && list.mThreeDAdapter.getDataList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertEquals(20, list.mThreeDAdapter.getDataList().size()); // page 1 of 25, 20 a page
        ThreeDWallpaperItem.DataBean first = list.mThreeDAdapter.getData(0), second = list.mThreeDAdapter.getData(1);
        // Item 201 is not in the unlock set, so it is locked. Item 202 is in it, so it is not.
        assertEquals(201, first.getId());
        assertTrue(first.hasLock());
        assertFalse(second.hasLock());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the grid lays out its rows
        // Data item 1, item 202, is looked up through the adapter's position mapping.
        list.mRvList.findViewHolderForAdapterPosition(list.mThreeDAdapter.getItemPosition(1)).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ThreeDPreViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(202, ((ThreeDWallpaperItem.DataBean) started.intent.getParcelableExtra("wallpaper")).getId());
        // The position passed is the data index.
        assertEquals(1, started.intent.getIntExtra("position", -1));
    }
}
