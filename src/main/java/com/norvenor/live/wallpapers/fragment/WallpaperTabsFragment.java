/*
 * Hosts the wallpaper tabs in a ViewPager whose pages depend on the app's package name, picks the
 * starting tab, and reports tab views to the event tracker. onActivityCreated builds the pager and
 * registers this fragment as MyApp.instance.wallpaperTabs. setCurrentTab switches directly while a
 * pager exists and otherwise stores pendingTab for the next build; onDestroyView clears both pager
 * fields so a new view gets a new pager.
 */
package com.norvenor.live.wallpapers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.adapter.FragmentTabPagerAdapter;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.util.ArrayList;

public class WallpaperTabsFragment extends BaseFragment {
    public ViewPager viewPager;
    public FragmentTabPagerAdapter pagerAdapter;
    /**
     * -1 means no tab was requested before the pager was built.
     */
    public int pendingTab = -1;

    public WallpaperTabsFragment() {
    }

    /**
     * Switches without animation; without a pager the tab waits in pendingTab, which every later
     * build then uses as its starting tab.
     */
    public void setCurrentTab(int tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab, false);
        } else {
            pendingTab = tab;
        }
    }

    /**
     * Event names follow the position only, not the fragment placed there, which differs by
     * package; positions above 3 track nothing.
     */
    public final void trackTabClick(int position) {
        if (position == 0) {
            EventTracker2.getInstance().track("camera_tab_click");
        } else if (position == 1) {
            EventTracker2.getInstance().track("d3_click");
        } else if (position == 2) {
            EventTracker2.getInstance().track("k4_click");
        } else if (position == 3) {
            EventTracker2.getInstance().track("live_click");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean isVipUser = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            isVipUser = arguments.getBoolean("is_vip_user");
        }
        // Builds the pager once for each view; onDestroyView drops the one of the old view.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
            // The game, "com.funny.technology.dimensional" and default packages each get four
            // pages; "com.hotwallpaper3d.hd.light" gets two.
            boolean isGamePackage = "com.parallax.live3d.wallpapers.hd.game.android".equals(getContext().getPackageName());
            ArrayList<Fragment> fragments = new ArrayList<>();
            if(isGamePackage){
                fragments.add(ThreeDWallpaperFragment.newInstance(isVipUser));
                fragments.add(LightingFragment.newInstance(isVipUser));
                fragments.add(FourKFragment.newInstance(isVipUser));
                fragments.add(SettingsFragment.newInstance(isVipUser));
            }else if ("com.hotwallpaper3d.hd.light".equals(getContext().getPackageName())) {
                Fragment beautyFragment = new BeautyFragment();
                // Arguments are built by hand under the same "is_vip_user" key that
                // ThreeDWallpaperFragment.newInstance uses.
                Bundle beautyArgs = new Bundle();
                beautyArgs.putBoolean("is_vip_user", isVipUser);
                beautyFragment.setArguments(beautyArgs);
                fragments.add(beautyFragment);
                fragments.add(FourKFragment.newInstance(isVipUser));
            }else if ("com.funny.technology.dimensional".equals(getContext().getPackageName())) {
                fragments.add(ThreeDWallpaperFragment.newInstance(isVipUser));
                Fragment clockFragment = new ClockFragment();
                Bundle clockArgs = new Bundle();
                clockArgs.putBoolean("is_vip_user", isVipUser);
                clockFragment.setArguments(clockArgs);
                fragments.add(clockFragment);
                fragments.add(LightingFragment.newInstance(isVipUser));
                fragments.add(FourKFragment.newInstance(isVipUser));
            } else {
                fragments.add(new CameraFragment());
                fragments.add(ThreeDWallpaperFragment.newInstance(isVipUser));
                fragments.add(LightingFragment.newInstance(isVipUser));
                fragments.add(FourKFragment.newInstance(isVipUser));
            }
            String[] titles = getResources().getStringArray(R.array.tab_titles);
            TabLayout tabLayout = findViewSafely(R.id.tabLayout);
            viewPager = findViewSafely(R.id.viewpager);
            pagerAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            // A limit equal to the page count keeps every page's fragment alive, so switching tabs
            // doesn't recreate them.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setupWithViewPager(viewPager);
            String packageName = getContext().getPackageName();
            // Tab 1 is the default, which is the 3D page in the default package; the game and
            // dimensional packages, whose 3D page comes first, start at 0.
            int defaultTabIndex = 1;
            if (packageName.equals("com.parallax.live3d.wallpapers.hd.game.android") || packageName.equals("com.funny.technology.dimensional")) {
                defaultTabIndex = 0;
            }
            if (pendingTab != -1) defaultTabIndex = pendingTab;
            viewPager.setCurrentItem(defaultTabIndex);
            // The listener is added after the first setCurrentItem, so that selection is tracked
            // here by hand and triggers no ad preload.
            trackTabClick(defaultTabIndex);
            viewPager.addOnPageChangeListener(new WallpaperPageChangeListener(this));
        }
        // Assigned on every call, including when the pager already existed.
        MyApp.instance.wallpaperTabs = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    @Override
    public void onDestroyView() {
        viewPager = null;
        pagerAdapter = null;
        super.onDestroyView();
    }
}
