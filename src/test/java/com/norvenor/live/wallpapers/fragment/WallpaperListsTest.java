/*
 * Drives the wallpaper lists the way a user does, against the server from ReplacementServer.
 * useList is the shared flow: it waits for the first page, checks where the ad row sits and how
 * wide it is, scrolls until paging stops, refreshes with the server unreachable to see the cached
 * page, and then unlocks an item through the rewarded-ad dialog. The main test runs that flow on
 * tabs 1 to 3 of the home screen and then on the beauty list in a bare host. Other tests cover the
 * beauty list's ad timer, the tab pagers after detach and attach, and the 4K preview's download,
 * set and reload.
 */
package com.norvenor.live.wallpapers.fragment;

import com.norvenor.live.wallpapers.StartApp;
import com.norvenor.live.wallpapers.constants.AdSlots;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.GamesTest;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;
import com.norvenor.live.wallpapers.dialog.RewardUnlockDialog;
import com.norvenor.live.wallpapers.fourdwallpaper.*;
import com.norvenor.live.wallpapers.network.ReplacementServer;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;
import com.norvenor.live.wallpapers.ui.LoadMoreRecyclerView;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.sun.net.httpserver.HttpServer;

import java.net.*;
import java.time.Duration;
import java.util.*;


import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/** The 3D, live, 4K and beauty lists and the 4K preview, run as a user runs them against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperListsTest {
    /**
     * Runs once, before any test of the class, so the lists can load their pages from the server.
     */
    @BeforeClass
    public static void server() throws Exception {
        ReplacementServer.start();
    }

    /**
     * Runs after every test, so a test that opened the home screen does not leave the flag set for
     * the next one.
     */
    @After
    public void processEnds() {
        MyApp.appStarted = false; // set by the home screen; a new process starts with the splash again
    }


    /**
     * Walks the tree depth first and collects every view of the type, the root included, in tree
     * order, so get(0) is the first match. The list is returned so a caller can index it directly;
     * the dialog's get(1) is its second Button.
     */
    static <T> List<T> views(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /** Refreshes with the server out of reach, which reaches the list as a transport failure. */
    static void refreshUnreachable(Fragment list) {
        // Nothing listens on port 1 of the loopback, so the connection is refused and the list
        // sees a transport failure rather than an HTTP error. The finally puts the field back even
        // if onRefresh throws.
        com.mimeren.ads.network.RetrofitNetwork.request = GamesTest.client("http://127.0.0.1:1/");
        try {
            ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        } finally {
            com.mimeren.ads.network.RetrofitNetwork.request = null;
        }
    }

    /**
     * First page of 20 with an ad row, as wide as the list, after each 9; scrolling to the end loads the rest and
     * stops; a refresh with the server out of reach shows the cache again; a locked item is unlocked for good by the
     * rewarded ad and opens its preview, and once unlocked opens it at once.
     */
    static void useList(Activity host, Fragment list, String unlockKey, Class<?> preview) throws Exception {
        LoadMoreRecyclerView rv = views(list.getView(), LoadMoreRecyclerView.class, new ArrayList<>()).get(0);
        StartApp.await(() -> rv.getAdapter().getItemCount() > 0);
        // 22 is 20 items plus two ad rows: one after the 9th item at position 9, and one after the
        // 18th at position 19.
        assertEquals(22, rv.getAdapter().getItemCount());
        rv.scrollToPosition(9);
        StartApp.await(() -> rv.findViewHolderForAdapterPosition(9) != null);
        // Position 9 is the first ad row and position 8 is the grid cell just before it.
        View adRow = rv.findViewHolderForAdapterPosition(9).itemView, cell = rv.findViewHolderForAdapterPosition(8).itemView;
        assertTrue(cell.getWidth() * 3 < rv.getWidth() && adRow.getWidth() > cell.getWidth() * 2); // a whole row, cells three to a row
        // Each large scroll reaches the end and waits for that load to finish. Three rounds are
        // enough to get the next page, then the empty page that sets hasLoadAll; BackendTest shows
        // 4K pages of 20, then 5, then none.
        for (int i = 0; i < 3; i++) {
            rv.scrollBy(0, 20000);
            StartApp.await(() -> !rv.loading);
        }
        assertTrue(rv.hasLoadAll);
        assertTrue(rv.getAdapter().getItemCount() > 22);

        rv.scrollToPosition(0); // pulled down at the top
        refreshUnreachable(list);
        // A count of 22 again means the failed refresh put the first page back from the cache.
        StartApp.await(() -> rv.getAdapter().getItemCount() == 22);
        rv.scrollBy(0, 20000); // the next page comes from the cache at once
        // This is checked without waiting, so the next page has to be added at once, from the
        // cache.
        assertTrue(rv.getAdapter().getItemCount() > 22);

        while (shadowOf(host).getNextStartedActivity() != null) ;
        rv.scrollToPosition(0);
        StartApp.await(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // The item at position 1 starts out locked, so the tap opens the unlock dialog instead of
        // the preview.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardUnlockDialog && dialog.isShowing());
        StartApp.await(() -> RewardedVideoAdManager.getInstance().rewardedVideoAd.isAdReady()); // the user reads the dialog
        views(dialog.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(1).performClick(); // watch the video
        StartApp.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(preview.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Exactly one id is stored under the list's key, which is the item that was just unlocked.
        assertEquals(1, PrefsManager.getInstance().getIntSet(unlockKey).size());
        StartApp.await(() -> rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_lock).getVisibility() == View.GONE);

        // Once unlocked, the item opens its preview directly: the latest dialog is still the one
        // from before, so no new dialog was shown.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(preview.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsPageFallBackToCacheAndUnlockByRewardedAd() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FourDActivity home = Robolectric.buildActivity(FourDActivity.class).setup().get();
        // Both arrays are indexed by tab. Tab 0 is not a list, so its slots are null and the loop
        // starts at 1.
        Class<?>[] previews = {null, ThreeDPreViewActivity.class, LightingPreViewActivity.class, FourKPreViewActivity.class};
        String[] keys = {null, "3d_unlock_ids", "lt_unlock_ids", "4k_unlock_ids"};
        for (int tab = 1; tab < 4; tab++) {
            // false switches the page without smooth scrolling, so the page is current at once.
            home.wallpaperFragment.viewPager.setCurrentItem(tab, false);
            useList(home, home.wallpaperFragment.pagerAdapter.getItem(tab), keys[tab], previews[tab]);
        }

        // The beauty list runs in a plain host with its own unlock key and opens the 4K preview.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BeautyFragment beauty = beautyIn(host);
        useList(host, beauty, "be_unlock_ids", FourKPreViewActivity.class);
    }

    /** The beauty list as a VIP user sees it, shown in the host. */
    static BeautyFragment beautyIn(FragmentActivity host) {
        BeautyFragment beauty = new BeautyFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_vip_user", true);
        beauty.setArguments(args);
        // commitNow runs the transaction synchronously, so the fragment's view exists when this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, beauty).commitNow();
        return beauty;
    }

    @Test
    public void beautyListAsksForNativeAdsUntilItsViewGoes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BeautyFragment beauty = beautyIn(host);
        Thread.sleep(5000); // the list asks for an ad 5 s after it starts
        // Waits until a native ad request for the native4k slot has been logged as failed, which
        // shows the list asked for one.
        StartApp.await(() -> ShadowLog.getLogsForTag("ad-request").stream()
                .anyMatch(l -> l.msg.startsWith("onNativeAdLoadFail: " + AdSlots.native4k.label)));
        Timer refresh = beauty.adapter.refreshTimer;
        host.getSupportFragmentManager().beginTransaction().remove(beauty).commitNow();
        // Timer.schedule throws IllegalStateException once the Timer has been cancelled, so the
        // throw proves that removing the fragment cancelled its timer.
        assertThrows(IllegalStateException.class, () -> refresh.schedule(new TimerTask() {
            public void run() {
            }
        }, 1000)); // cancelled
    }

    @Test
    public void wallpaperPagersComeBackWithTheirView() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperTabsFragment tabs = new WallpaperTabsFragment();
        WallpaperFragment pages = new WallpaperFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).add(android.R.id.content, pages).commitNow();
        // Detaching destroys the fragments' views and attaching builds them again. Each pager is
        // then checked to be attached to the window with its 4 pages.
        host.getSupportFragmentManager().beginTransaction().detach(tabs).detach(pages).commitNow(); // e.g. into the back stack
        host.getSupportFragmentManager().beginTransaction().attach(tabs).attach(pages).commitNow();
        for (ViewPager pager : new ViewPager[]{tabs.viewPager, pages.viewpager}) {
            assertTrue(pager.isAttachedToWindow());
            assertEquals(4, pager.getAdapter().getCount());
        }
    }

    @Test
    public void fourKPreviewSetsDownloadedImageAndReloadsAfterFailure() throws Exception {
        FourKWallpaperItem.DataBean item = new FourKWallpaperItem.DataBean();
        item.setId(3);
        item.setPreview(ReplacementServer.start() + "files/4k_b.png");
        Intent open = new Intent().putExtra("wallpaper", item);
        FourKPreViewActivity preview = Robolectric.buildActivity(FourKPreViewActivity.class, open).setup().get();
        // The set button appears only after the download, and the bar must then stand at 100.
        StartApp.await(() -> preview.setWallpaperLayout.getVisibility() == View.VISIBLE);
        assertEquals(100, ((ProgressBar) preview.findViewById(R.id.progress_bar)).getProgress());
        preview.setWallpaperLayout.performClick();
        assertEquals("Desktop wallpaper is set successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
        // Reads back the bitmap given to the system wallpaper and checks that it is 360 by 640.
        Bitmap set = shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(360, set.getWidth());
        assertEquals(640, set.getHeight());

        // A server that fails the first download and sends the second to the image.
        HttpServer flaky = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // An array so the handler lambda can change the count.
        int[] asked = {0};
        String image = item.getPreview();
        flaky.createContext("/", ex -> {
            ex.getResponseHeaders().set("Location", image);
            // The first request gets 503. Each later one gets a 302 to the real image, and -1
            // sends no body.
            ex.sendResponseHeaders(asked[0]++ == 0 ? 503 : 302, -1);
            ex.close();
        });
        flaky.start();
        try {
            item.setId(4);
            item.setPreview("http://127.0.0.1:" + flaky.getAddress().getPort() + "/4k.png");
            FourKPreViewActivity retry = Robolectric.buildActivity(FourKPreViewActivity.class, open.putExtra("wallpaper", item)).setup().get();
            // The first download fails, so the preview shows its failure layout.
            StartApp.await(() -> retry.loadFailLayout.getVisibility() == View.VISIBLE);
            retry.findViewById(R.id.tv_reload).performClick();
            StartApp.await(() -> retry.setWallpaperLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, retry.loadFailLayout.getVisibility());
            // Two requests: the failed one and the single one sent by the reload.
            assertEquals(2, asked[0]);
        } finally {
            // stop(0) shuts the server down without waiting for exchanges still open.
            flaky.stop(0);
        }
    }
}
