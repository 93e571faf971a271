/*
 * Runs the main screen: a bottom TabLayout is bound to a ViewPager whose pages, titles and icons
 * depend on the package name and the game_tab gray flag. Push-notification intents arrive through
 * onCreate and onNewIntent. handlePushIntent selects an inner tab of wallpaperFragment and sets
 * pendingPushTab, which onResume uses to move the outer pager to page 0. A result code of 101 from
 * a child screen subscribes to a push topic and may open the rating dialog, based on a counter in
 * prefs. Back presses first step back through the settings page or an inner tab, then send the
 * user to the home screen instead of finishing.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.adapter.FragmentTabPagerAdapter;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;
import com.norvenor.live.wallpapers.dialog.RatingDialog;
import com.norvenor.live.wallpapers.fragment.CameraFragment;
import com.norvenor.live.wallpapers.fragment.GameFragment;
import com.norvenor.live.wallpapers.fragment.LightingFragment;
import com.norvenor.live.wallpapers.fragment.SettingsFragment;
import com.norvenor.live.wallpapers.fragment.ThreeDFragment;
import com.norvenor.live.wallpapers.fragment.WallpaperTabsFragment;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.push.PushTopic;
import com.norvenor.live.wallpapers.push.UnsubscribeListener;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;
import com.taldatec.push.manager.PushManager;

import java.util.ArrayList;
import java.util.List;

public class FourDActivity extends BaseAdsActivity {
    /**
     * Created in onCreate before any other method can run, so showRatingDialog relies on it being
     * set.
     */
    public RatingDialog ratingDialog;
    /**
     * Computed once in onCreate. It chooses the title and drawable arrays and whether a
     * GameFragment page is added, so it also changes the page count.
     */
    public boolean gameTabEnabled;
    public TabLayout tabLayout;
    public ViewPager wallpaperPager;
    /**
     * Header bar shown only for the two packages that hide the tab bar; it holds the title and the
     * two settings icons.
     */
    public FrameLayout itemContainer;
    public TextView itemTitleView;
    public ImageView settingIcon;
    public ImageView settingBackIcon;
    /**
     * Built over the fragment list from onCreate; its page count decides how many tabs
     * setupWithViewPager creates.
     */
    public FragmentTabPagerAdapter pagerAdapter;
    /**
     * Set by handlePushIntent when a push carries an item position. onResume reads it once, then
     * clears it.
     */
    public boolean pendingPushTab = false;

    /**
     * Must be created before handlePushIntent runs, because a push selects one of its inner tabs.
     */
    public WallpaperTabsFragment wallpaperFragment;

    /**
     * Starts the screen with no extras, so handlePushIntent does nothing for this launch.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FourDActivity.class);
        context.startActivity(starter);
    }



    /**
     * Runs from both onCreate and onNewIntent. It needs wallpaperFragment to be set already; a tab
     * chosen before the fragment's pager exists is applied when the pager is built.
     */
    public final void handlePushIntent(Intent intent) {
        // Both conditions are needed: the enter flag must be true and the position extra must be
        // present. Otherwise the intent is ignored.
        if (intent != null && intent.getBooleanExtra("remote_fcm_push_enter", false)) {
            String item_position = intent.getStringExtra("remote_fcm_push_item_postion");
            if (item_position != null) {
                //跳转tab页
                pendingPushTab = true;
                // Removes the tray notification posted with tag fcm and id 1025, so it does not
                // stay visible after the screen opens.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel("fcm", 1025);
                EventTracker2.getInstance().trackEvent(item_position);
                // Any item_position other than these three strings is still tracked, but no inner
                // tab is selected. The camera sub-tab comes first except in these packages' layouts.
                int first = "com.parallax.live3d.wallpapers.hd.game.android".equals(getPackageName())
                        || "com.funny.technology.dimensional".equals(getPackageName())
                        || "com.hotwallpaper3d.hd.light".equals(getPackageName()) ? 0 : 1;
                // Worked example: in the three listed packages first is 0, so push_3d_click,
                // push_live_click and push_4k_click select inner tabs 0, 1 and 2. Everywhere else
                // they select 1, 2 and 3.
                if ("push_3d_click".equals(item_position)) {
                    wallpaperFragment.setCurrentTab(first);
                } else if ("push_live_click".equals(item_position)) {
                    wallpaperFragment.setCurrentTab(first + 1);
                } else if ("push_4k_click".equals(item_position)) {
                    wallpaperFragment.setCurrentTab(first + 2);
                }
            }
        }
    }

    /**
     * Click listener of settingIcon; the view argument is not read. It moves the outer pager to
     * page 1 without animation and swaps the header icons. onBackPressed reverses this for the two
     * header packages.
     */
    public void showSettingTab(View view) {
        itemTitleView.setText(getString(R.string.Setting));
        settingIcon.setVisibility(View.GONE);
        settingBackIcon.setVisibility(View.VISIBLE);
        if (wallpaperPager != null) {
            wallpaperPager.setCurrentItem(1, false);
        }
    }

    /**
     * Reads RATING_KEY with 0 as the default and stores the value plus one. onActivityResult
     * offers the rating dialog when this count is 2, 5 or 8.
     */
    public void incrementRatingCount() {
        int rate_count = PrefsManager.getInstance().prefs.getInt("RATING_KEY", 0) + 1;
        PrefsManager.getInstance().prefs.edit().putInt("RATING_KEY", rate_count).apply();
    }

    // 弹出评价弹窗
    public void showRatingDialog(boolean clean) {
        if (!ratingDialog.isShowing() && ratingDialog != null) {
            ratingDialog.show();
            if (clean)
                ratingDialog.setRating(0.0F);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 goes on; any other result, including a cancel, returns right after
        // super.
        if (resultCode != 101) {
            return;
        }
        // A wallpaper was set: the user moves from the active_users topic to setting_users.
        PushManager.INSTANCE.subscribeTopic(PushTopic.SET_WALLPAPER.topic, new UnsubscribeListener());
        // A stored RATING_VALUE of true means the user has already rated, and then the dialog is
        // never offered here.
        Boolean isRated = PrefsManager.getInstance().prefs.getBoolean("RATING_VALUE", false);
        if (!isRated) {
            if (GrayStatus.rate_us_page_show_control && DeviceUtils.isRatingAllowed()) {
                int rate_count = PrefsManager.getInstance().prefs.getInt("RATING_KEY", 0);
                // This method does not change the counter, so the dialog comes up on every 101
                // result while the count stays at 2, 5 or 8.
                if (rate_count == 2 || rate_count == 5 || rate_count == 8) {
                    showRatingDialog(false);
                }
                Log.d("FourDActivity", "onActivityResult: " + rate_count);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // For these two packages the tab bar is hidden and the header drives navigation. While the
        // pager is off page 0, back returns it to page 0 and restores the "all" title and the
        // settings icon.
        if ("com.wallpapers.free.fictions".equals(getPackageName()) || "com.marvels.heroes.background".equals(getPackageName())) {
            if (wallpaperPager.getCurrentItem() != 0) {
                settingIcon.setVisibility(View.VISIBLE);
                itemTitleView.setText(getString(R.string.all));
                settingBackIcon.setVisibility(View.GONE);
                if (wallpaperPager != null) {
                    wallpaperPager.setCurrentItem(0, false);
                }
                return;
            }
        }
        // In this package the inner pager of wallpaperFragment sits on an outer page. If that
        // inner pager is at index 1, back moves it to 0 instead of leaving. A null context or
        // another exception counts as not being on that tab.
        if ("com.hotwallpaper3d.hd.light".equals(getPackageName())) {
            if (wallpaperFragment != null) {
                boolean onSecondTab;
                try {
                    onSecondTab = wallpaperFragment.getContext().getPackageName().equals("com.hotwallpaper3d.hd.light")
                            && wallpaperFragment.viewPager != null && wallpaperFragment.viewPager.getCurrentItem() == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    onSecondTab = false;
                }
                if (onSecondTab) {
                    try {
                        if (wallpaperFragment.getContext().getPackageName().equals("com.hotwallpaper3d.hd.light")
                                && wallpaperFragment.viewPager != null && wallpaperFragment.viewPager.getCurrentItem() == 1) {
                            wallpaperFragment.viewPager.setCurrentItem(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        // Launching the home intent leaves this activity unfinished, since super.onBackPressed is
        // never called, so reopening the app returns to it. An IllegalStateException from
        // startActivity is only printed.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These app-wide flags are statics on MyApp; isMainActivityRunning is cleared again in
        // onDestroy.
        MyApp.isMainActivityRunning = true;
        MyApp.appStarted = true;

        // The gray flag and a match on one of the listed package names must both hold. For
        // example, with game_tab off, every package gets no game page.
        gameTabEnabled = GrayStatus.game_tab && ("com.wallpaper.parallax.live3d".equals(getPackageName())
                || "com.pixel3d.livng.wallpapers".equals(getPackageName())
                || "livewallpaper.hd.parallax.lucky.background.wallpaper3d".equals(getPackageName())
                || "com.funny.technology.dimensional".equals(getPackageName())
                || "com.living3d.effect.wallpapers".equals(getPackageName())
                || "com.live.parallax3d.wallpaper".equals(getPackageName())
                || "com.norvenor.live.wallpaper".equals(getPackageName())
                || "livewallpaper.amazing.video.wallpaper.parallax.background.live".equals(getPackageName())
                || "com.opengl.gyroscope.sensor".equals(getPackageName())
                || "com.opengl.gyroscope.sensor".equals(getPackageName())
                || "com.parallax.live3d.wallpapers.hd.game.android".equals(getPackageName())
                || "com.hotwallpaper3d.hd.light".equals(getPackageName())
                );
        tabLayout = findViewById(R.id.tabLayout);
        // 评分对话框
        ratingDialog = new RatingDialog(this);
        wallpaperPager = findViewById(R.id.wallpaper_viewPager);
        itemContainer = findViewById(R.id.fl_item);
        itemTitleView = findViewById(R.id.tv_item_title);
        itemTitleView.setText(getString(R.string.all));
        settingIcon = findViewById(R.id.iv_item_setting);
        settingBackIcon = findViewById(R.id.iv_setting_back);
        // Only this one package shows the floating camera button, which opens CameraMainActivity.
        if (getPackageName().equals("com.legend.sience.pictures")) {
            View fbCameraEnter = findViewById(R.id.fb_camera_enter);
            fbCameraEnter.setVisibility(View.VISIBLE);
            fbCameraEnter.setOnClickListener(v -> CameraMainActivity.start(this));
        }
        settingIcon.setOnClickListener(this::showSettingTab);
        List<Fragment> fragments = new ArrayList<>();
        // Created before handlePushIntent, which selects one of its tabs.
        wallpaperFragment = new WallpaperTabsFragment();
        Bundle wallpaperArgs = new Bundle();
        // The wallpaper page is always given is_vip_user true, and the game page below gets false.
        wallpaperArgs.putBoolean("is_vip_user", true);

        wallpaperFragment.setArguments(wallpaperArgs);
        // Runs before the pager adapter exists. An inner tab chosen here is kept by the fragment
        // until its own pager is built.
        handlePushIntent(getIntent());
        String[] titles;
        TypedArray typedArray ;
        // Page order in this branch is 3D, lighting, wallpaper tabs, optional game, then settings:
        // four or five pages. The x title and drawable arrays are chosen with the same flag, so
        // they should match that count.
        if ("com.hotwallpaper3d.hd.light".equals(getPackageName())) {
            titles = getResources().getStringArray(gameTabEnabled ? R.array.tab_x_game_titles : R.array.tab_x_main_titles);
            typedArray = getResources().obtainTypedArray(gameTabEnabled ? R.array.tab_x_game_drawable : R.array.tab_x_main_drawable);
            fragments.add(ThreeDFragment.newInstance(true));
            fragments.add(LightingFragment.newInstance(true));
            fragments.add(wallpaperFragment);
            if (gameTabEnabled) {
                GameFragment gameFragment = new GameFragment();
                Bundle gameArgs = new Bundle();
                gameArgs.putBoolean("is_vip_user", false);
                gameFragment.setArguments(gameArgs);
                fragments.add(gameFragment);
            }
            fragments.add(SettingsFragment.newInstance(true));
        } else {
            // Page order in other packages is wallpaper tabs, optional game, then camera for one
            // package or settings for the rest: two or three pages.
            titles = getResources().getStringArray(gameTabEnabled ? R.array.tab_m_game_titles : R.array.tab_main_titles);
            typedArray = getResources().obtainTypedArray(gameTabEnabled ? R.array.tab_m_game_drawable : R.array.tab_main_drawable);

            if ("com.parallax.live3d.wallpapers.hd.game.android".equals(getPackageName())) {
                fragments.add(wallpaperFragment);//3d
            } else {
                fragments.add(wallpaperFragment);//3d
            }
            if (gameTabEnabled) {
                GameFragment gameFragment = new GameFragment();
                Bundle gameArgs = new Bundle();
                gameArgs.putBoolean("is_vip_user", false);
                gameFragment.setArguments(gameArgs);
                fragments.add(gameFragment);
            }

            if ("com.parallax.live3d.wallpapers.hd.game.android".equals(getPackageName())) {
                fragments.add(new CameraFragment());
            } else {
                fragments.add(SettingsFragment.newInstance(true));
            }
        }
        pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        wallpaperPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every fragment alive while the user switches
        // tabs, so none is recreated.
        wallpaperPager.setOffscreenPageLimit(fragments.size());
        // Creates one default tab per adapter page; the loop below replaces each one with a custom
        // view.
        tabLayout.setupWithViewPager(wallpaperPager);
        // 获取tab布局属性
        int[] icons = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            icons[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        // Runs over titles, not pages. getTabAt returns null past the last page, and such titles
        // are skipped. icons[i] is read for each remaining title, so the drawable array must be at
        // least as long as the tab count.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);
                ((TextView) tabView.findViewById(R.id.tv_title)).setText(titles[i]);
                ((ImageView) tabView.findViewById(R.id.iv_icon)).setImageResource(icons[i]);
                tab.setCustomView(tabView);
            }
        }
        // 设置tab样式
        if (getPackageName().equals("com.wallpapers.free.fictions") || getPackageName().equals("com.marvels.heroes.background")) {
            itemContainer.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        } else {
            itemContainer.setVisibility(View.GONE);
        }
        // tab监听事件
        tabLayout.addOnTabSelectedListener(new FourDTabListener(this));
        EventTracker2.getInstance().trackEvent("main_create");

        // 加载广告
        DeviceUtils.isRatingAllowed();
        InterstitialAdManager.getInstance();
        // Each ad manager is given this activity before periodic loading is scheduled.
        InterstitialAdManager.getInstance().setActivity(this);
        InterstitialAdManager.getInstance().schedulePeriodicLoad();

        RewardedVideoAdManager.getInstance();
        RewardedVideoAdManager.getInstance().setActivity(this);
        RewardedVideoAdManager.getInstance().schedulePeriodicLoad();
    }

    @Override
    public void onDestroy() {
        MyApp.isMainActivityRunning = false;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent is handled before super, and setIntent is not called, so getIntent still
        // returns the launch intent. onResume then applies pendingPushTab.
        handlePushIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves the outer pager to page 0 only once per push, then clears the flag so later
        // resumes keep the user's page.
        if (pendingPushTab) {
            wallpaperPager.setCurrentItem(0, false);
            pendingPushTab = false;
        }
        PrefsManager prefsManager = PrefsManager.getInstance();
        // Increments a stored counter on every resume, starting from 0 when the key is absent.
        prefsManager.prefs.edit().putInt("tenjin_init", prefsManager.prefs.getInt("tenjin_init", 0) + 1).apply();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A static flag set on every stop; nothing in this class sets it back.
        PrefsManager.appStopped = Boolean.TRUE;
    }
}
