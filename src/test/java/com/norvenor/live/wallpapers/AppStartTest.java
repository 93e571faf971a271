package com.norvenor.live.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App start: the splash shows the version, the splash ad goes through OpenAdActivity, and the home screen has its tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashMovesOnToHomeWithTabs() throws Exception {
        StartApp.startServer();
        StartApp app = new StartApp();
        FourDActivity home = (FourDActivity) app.boot(20000);
        assertEquals(home.getString(R.string.app_name) + " V 1.0", app.splashText);
        assertEquals("[StartActivity, OpenAdActivity, FourDActivity]", app.path.toString());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(GrayStatus.game_tab ? 3 : 2, tabs.getTabCount());
        ViewPager wallpaperPages = home.wallpaperFragment.viewPager;
        assertEquals(4, wallpaperPages.getAdapter().getCount());
        assertTrue(MyApp.appStarted);
    }
}
