/*
 * Forwards each page selection to the owning WallpaperTabsFragment for tracking, and preloads the
 * rewarded and interstitial ads for pages 1 to 3.
 */
package com.norvenor.live.wallpapers.fragment;

import androidx.viewpager.widget.ViewPager;

import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;

public class WallpaperPageChangeListener implements ViewPager.OnPageChangeListener {
    public final WallpaperTabsFragment owner;

    public WallpaperPageChangeListener(WallpaperTabsFragment wallpaperTabsFragment) {
        this.owner = wallpaperTabsFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 and any page past 3 skip the preload; in the default package page 0 is the camera
        // tab.
        if (position > 0 && position < 4) {
            RewardedVideoAdManager.getInstance().loadAdIfNeeded();
            InterstitialAdManager.getInstance().loadAdIfNeeded();
        }
        owner.trackTabClick(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
