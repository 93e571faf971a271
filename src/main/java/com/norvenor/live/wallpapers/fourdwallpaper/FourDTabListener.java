/*
 * Reports tab taps on the main screen to the event tracker. The second tab logs a game event and
 * the third a settings event. Selecting the first tab, and any unselect or reselect event, sends
 * nothing.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import com.google.android.material.tabs.TabLayout;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

public class FourDTabListener implements TabLayout.OnTabSelectedListener {

    public final FourDActivity activity;

    public FourDTabListener(FourDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 1) {
            EventTracker2.getInstance().trackEvent("game_click");
        } else if (tab.getPosition() == 2) {
            EventTracker2.getInstance().trackEvent("setting_click");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
