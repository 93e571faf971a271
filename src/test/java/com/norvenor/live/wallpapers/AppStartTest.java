package com.norvenor.live.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.AdStandIn;
import com.anythink.splashad.api.ATSplashAd;
import com.google.android.material.tabs.TabLayout;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.FourKPreViewActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.OpenAdActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.StartActivity;
import com.norvenor.live.wallpapers.fragment.SettingsFragment;
import com.norvenor.live.wallpapers.network.ReplacementServer;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * App start: the splash shows the version, the splash ad goes through OpenAdActivity, the home screen has its tabs,
 * back goes to the launcher and each return to the foreground shows the app-open ad, also after a 4K set; a splash
 * left during its wait moves on at the return; the app-open screen shows placement B when only B is ready; the
 * home tabs of the layout with a game tab follow the game tab flag.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The path lists every screen started, in order, so an ad screen that is skipped or opened
     * twice fails this assertion.
     */
    @Test
    public void splashMovesOnToHomeWithTabs() throws Exception {
        StartApp.startServer();
        StartApp app = new StartApp();
        FourDActivity home = (FourDActivity) app.boot(20000);
        assertEquals(home.getString(R.string.app_name) + " V 1.0", app.splashText);
        assertEquals("[StartActivity, OpenAdActivity, FourDActivity]", app.path.toString());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // With the game tab flag on, the home screen has 3 tabs, and 2 with it off.
        assertEquals(GrayStatus.game_tab ? 3 : 2, tabs.getTabCount());
        ViewPager wallpaperPages = home.wallpaperFragment.viewPager;
        assertEquals(4, wallpaperPages.getAdapter().getCount());
        // MyApp.appStarted is a static, so it stays true for later tests in the same run unless a
        // test resets it.
        assertTrue(MyApp.appStarted);

        home.onBackPressed(); // to the launcher; the home screen stays
        // Back starts a HOME intent rather than finishing, so the same home screen is still there
        // to resume in the loop below.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());

        // A 4K wallpaper is set and its preview closes; then each leave-and-return shows the app-open ad.
        FourKWallpaperItem.DataBean item = new FourKWallpaperItem.DataBean();
        item.setPreview(ReplacementServer.start() + "files/4k_b.png");
        // The preview is opened over the current screen with the same lifecycle order as the ad
        // screens below, through over().
        ActivityController<FourKPreViewActivity> preview = over(app.current, FourKPreViewActivity.class, new Intent().putExtra("wallpaper", item));
        // Set is only tapped once its layout is visible, as a user would see it.
        StartApp.await(() -> preview.get().setWallpaperLayout.getVisibility() == View.VISIBLE);
        preview.get().setWallpaperLayout.performClick();
        back(preview, app.current);
        // Two rounds, so the app-open ad must show again after the first one has been used, not
        // just once.
        for (int i = 0; i < 2; i++) {
            app.current.pause().stop(); // app in the background: AppOpenManager loads a splash ad
            // Main-looper time is given while in the background so the ad load can finish before
            // the return.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            app.current.restart().resume(); // back in the foreground: the app-open ad screen opens over it
            shadowOf(Looper.getMainLooper()).idle();
            Intent openAd = shadowOf(home).getNextStartedActivity();
            assertEquals(OpenAdActivity.class.getName(), openAd.getComponent().getClassName());
            // The flag is false here because this open comes from a return to the foreground, not
            // from the splash.
            assertFalse(openAd.getBooleanExtra("from_start_activity", false));
            ActivityController<OpenAdActivity> ad = over(app.current, OpenAdActivity.class, openAd);
            assertFalse(ad.get().isFinishing()); // the ad is ready and shows
            // back() then resumes the home screen, so the next round starts from the foreground
            // again.
            StartApp.await(() -> ad.get().isFinishing()); // dismissed
            back(ad, app.current);
        }
    }

    /** Uses up the ready splash ads of both placements, so that no ad is ready at a test's start or left for the next. */
    @Before
    @After
    public void noSplashAdReady() {
        AdStandIn.consume(MyApp.instance.getString(R.string.topon_openid));
        AdStandIn.consume(MyApp.instance.getString(R.string.topon_openid_B));
    }

    @Test
    public void splashLeftDuringItsWaitMovesOnWhenTheUserComesBack() {
        // This is reset because an earlier test can leave the static true, and the splash must run
        // as a first start.
        MyApp.appStarted = false;
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().resume();
        // No ad is ready, since noSplashAdReady used them all up, so the return goes straight to
        // the home screen.
        assertEquals(FourDActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appOpenAdShowsPlacementBWhenOnlyBIsReady() throws Exception {
        String b = MyApp.instance.getString(R.string.topon_openid_B);
        // Only placement B is loaded; the other was used up before the test, so OpenAdActivity can
        // only show B.
        new ATSplashAd(MyApp.instance, b, null, 5000, "{}").loadAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<OpenAdActivity> ad = Robolectric.buildActivity(OpenAdActivity.class).setup();
        assertFalse(ad.get().isFinishing()); // B shows here
        StartApp.await(() -> ad.get().isFinishing()); // dismissed
        // Showing an ad uses it up, so B is no longer ready.
        assertFalse(AdStandIn.isReady(b));
    }

    /** The home screen of the package whose layout puts the game tab between the wallpaper and setting tabs. */
    public static class LightHome extends FourDActivity {
        @Override
        public String getPackageName() {
            // This package name selects the layout with the game tab in the middle.
            return "com.hotwallpaper3d.hd.light";
        }
    }

    @Test
    public void lightLayoutWithTheGameTabOffHasNoGamePage() throws Exception {
        ReplacementServer.start();
        // GrayStatus.game_tab is a static and is restored in finally, so later tests see the value
        // they started with.
        boolean gameTab = GrayStatus.game_tab;
        GrayStatus.game_tab = false;
        try {
            FourDActivity home = Robolectric.buildActivity(LightHome.class).setup().get();
            TabLayout tabs = home.findViewById(R.id.tabLayout);
            // With the flag off, the pager still has four pages and the setting page is last, at
            // index 3.
            assertEquals(4, home.pagerAdapter.getCount());
            assertTrue(home.pagerAdapter.getItem(3) instanceof SettingsFragment);
            TextView last = tabs.getTabAt(3).getCustomView().findViewById(R.id.tv_title);
            assertEquals(home.getString(R.string.setting), last.getText().toString());
        } finally {
            GrayStatus.game_tab = gameTab;
        }
    }

    /**
     * Pause below, set up the top, then stop below. This is the order in which Android hands over
     * to a new screen.
     */
    static <T extends Activity> ActivityController<T> over(ActivityController<?> below, Class<T> type, Intent intent) {
        below.pause();
        ActivityController<T> top = Robolectric.buildActivity(type, intent).setup();
        below.stop();
        return top;
    }

    /**
     * The top is paused, the one below resumes, and then the top stops and is destroyed; one
     * second of looper time runs whatever they post.
     */
    static void back(ActivityController<?> top, ActivityController<?> below) {
        top.pause();
        below.restart().resume();
        top.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
