/*
 * Holds a table of on/off flags keyed by ad-placement click names, seeded with twenty keys, and
 * lets callers overwrite or add flags through setClickState. One shared instance is created when
 * the class loads, though the public constructor allows others.
 */
package com.norvenor.live.wallpapers.adsmanager;

import java.util.HashMap;

public class AdsClickTracker {
    public final HashMap<String, Boolean> clickStates;
    public static final AdsClickTracker INSTANCE = new AdsClickTracker();

    public AdsClickTracker() {
        // A requested capacity of 20 becomes a 32-bucket table with a resize threshold of 24 under
        // the default load factor, so the twenty seeded entries fit without rehashing.
        clickStates = new HashMap<>(20);

        // The ten keys containing "adm" start true and the ten containing "fb" start false.
        clickStates.put("setting_banner_adm_btn_click", true);
        clickStates.put("wallpaperfeed_banner_adm_btn_click", true);
        clickStates.put("themedetail_banner_adm_btn_click", true);
        clickStates.put("applywallpaper1_banner_adm_btn_click", true);
        clickStates.put("right_banner_adm_btn_click", true);
        clickStates.put("allappslist_icon_adm_btn_click", true);
        clickStates.put("weather_banner_adm_btn_click", true);
        clickStates.put("search_banner_adm_btn_click", true);
        clickStates.put("cleanup_banner_adm_btn_click", true);
        clickStates.put("desk_banner_adm_btn_click", true);
        clickStates.put("setting_banner_fb_btn_click", false);
        clickStates.put("wallpaperfeed_banner_fb_btn_click", false);
        clickStates.put("themedetail_banner_fb_btn_click", false);
        clickStates.put("right_banner_fb_btn_click", false);
        clickStates.put("allappslist_icon_fb_btn_click", false);
        clickStates.put("weather_banner_fb_btn_click", false);
        clickStates.put("search_banner_fb_btn_click", false);
        clickStates.put("cleanup_banner_fb_btn_click", false);
        clickStates.put("applywallpaper1_banner_fb_btn_click", false);
        clickStates.put("desk_banner_fb_btn_click", false);
    }

    /**
     * Replaces the flag for an existing key or adds a new key; nothing limits keys to the seeded
     * set.
     */
    public void setClickState(String key, boolean value) {
        clickStates.put(key, value);
    }


}
