/*
 * Builds the app's ad slots as static constants when the class first initializes. Each AdSlot
 * keeps only a label, read from a string resource through MyApp.instance, so that instance must
 * exist before first use. The interstitial and rewarded managers use the interstitialPreview and
 * rewardPreview labels as their placement IDs.
 */
package com.norvenor.live.wallpapers.constants;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.MyApp;

public class AdSlots {
    public static class AdSlot{
        public String label;
        public AdSlot(String source, String adId, int labelId){
            label = MyApp.instance.getResources().getString(labelId);
        }
    }

    /**
     * Set by its field initializer, which runs before the static block below.
     */
    public static final AdSlot nativeSetting = new AdSlot("NATIVE", "1001", R.string.native_setting);
    public static final AdSlot native4k;
    public static final AdSlot nativeLive;
    public static final AdSlot native3d;
    public static final AdSlot nativeClock;

    public static final AdSlot interstitialPreview;

    public static final AdSlot rewardPreview;

    static {
        native4k = new AdSlot("NATIVE", "1003", R.string.native_4k);
        nativeLive = new AdSlot("NATIVE", null, R.string.native_live);
        native3d = new AdSlot("NATIVE", null, R.string.native_3d);
        nativeClock = new AdSlot("NATIVE", null, R.string.native_clock);
        interstitialPreview = new AdSlot("INTERSTITIAL", "1004", R.string.ins_3d_back_preview);
        String ad = MyApp.instance.getResources().getString(R.string.ins_3d_back_preview_B);
        rewardPreview = new AdSlot("REWARD", "1006", R.string.reward_3d);
        String reward = MyApp.instance.getResources().getString(R.string.reward_3d_B);
    }
}
