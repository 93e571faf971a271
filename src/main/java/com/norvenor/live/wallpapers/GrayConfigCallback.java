/*
 * Applies a remote feature-flag response to the static fields of GrayStatus. onResponse walks each
 * DataBean, matches its tag against a fixed set of names and copies its boolean status into the
 * field of the same name. The five banner click flags are also pushed to AdsClickTracker under
 * that same tag, so the tracker holds the same value. A failure only logs, so the GrayStatus
 * fields keep whatever values they held before. Because the fields are shared static state,
 * readers see whichever response was applied last.
 */
package com.norvenor.live.wallpapers;

import android.util.Log;

import com.norvenor.live.wallpapers.adsmanager.AdsClickTracker;
import com.norvenor.live.wallpapers.network.CommonCallback;
import com.norvenor.live.wallpapers.network.entity.GrayItem;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;

import java.util.List;

public class GrayConfigCallback extends CommonCallback<GrayItem> {
    public final MyApp app;

    public GrayConfigCallback(MyApp app) {
        this.app = app;
    }

    @Override
    public void onFailure(Throwable t, boolean isCache) {
        Log.d("MyApp", "onFailure");
    }

    @Override
    public void onResponse(GrayItem response) {
        // A null data list changes nothing, and an empty list likewise leaves every flag as it
        // was.
        List<GrayItem.DataBean> data = response.getData();
        if (data != null)
            for (GrayItem.DataBean k : data) {
                // Logs each tag and status with a full-width colon between them, e.g.
                // "ad_on：true".
                Log.d("MyApp", k.getTag() + "：" + k.isStatus());
                // Tags not listed fall through without effect, and if the same tag appears twice
                // the later entry wins. A null tag would make this string switch throw
                // NullPointerException.
                switch (k.getTag()) {
                    // Each case copies the status unchanged; for example, an item with tag "ad_on"
                    // and status false sets GrayStatus.ad_on to false and touches no other field.
                    case "wallpaper_detail_back":
                        GrayStatus.wallpaper_detail_back = k.isStatus();
                        break;
                    case "wallpaper_4k_detail_back":
                        GrayStatus.wallpaper_4k_detail_back = k.isStatus();
                        break;
                    case "incentive_ad_show_quit":
                        GrayStatus.incentive_ad_show_quit = k.isStatus();
                        break;
                    case "incentive_ad_watching_quit":
                        GrayStatus.incentive_ad_watching_quit = k.isStatus();
                        break;
                    case "rate_us_page_show_control":
                        GrayStatus.rate_us_page_show_control = k.isStatus();
                        break;
                    case "tip_banner_show_control":
                        GrayStatus.tip_banner_show_control = k.isStatus();
                        break;
                    case "wallpaper_3d_list_return_ads":
                        GrayStatus.wallpaper_3d_list_return_ads = k.isStatus();
                        break;
                    case "wallpaper_4k_list_return_ads":
                        GrayStatus.wallpaper_4k_list_return_ads = k.isStatus();
                        break;
                    case "wallpaper_lighting_list_return_ads":
                        GrayStatus.wallpaper_lighting_list_return_ads = k.isStatus();
                        break;
                    case "incentive_ad_watching_quit_control":
                        GrayStatus.incentive_ad_watching_quit_control = k.isStatus();
                        break;
                    case "wallpaper_detail_back_control":
                        GrayStatus.wallpaper_detail_back_control = k.isStatus();
                        break;
                    case "push_H5":
                        GrayStatus.push_H5 = k.isStatus();
                        break;
                    case "ad_on":
                        GrayStatus.ad_on = k.isStatus();
                        break;
                    case "placement_id_change":
                        GrayStatus.placement_id_change = k.isStatus();
                        break;
                    case "camera_ads_page_close_control":
                        GrayStatus.camera_ads_page_close_control = k.isStatus();
                        break;
                    case "camera_return_homepage_control":
                        GrayStatus.camera_return_homepage_control = k.isStatus();
                        break;
                    case "banner_camera_click_control":
                        GrayStatus.banner_camera_click_control = k.isStatus();
                        // The tracker gets the flag under the same tag string, which keeps its
                        // click state in step with GrayStatus; the other four banner cases work
                        // the same way.
                        AdsClickTracker.INSTANCE.setClickState("banner_camera_click_control", GrayStatus.banner_camera_click_control);
                        break;
                    case "banner_3d_click_control":
                        GrayStatus.banner_3d_click_control = k.isStatus();
                        AdsClickTracker.INSTANCE.setClickState("banner_3d_click_control", GrayStatus.banner_3d_click_control);
                        break;
                    case "banner_live_click_control":
                        GrayStatus.banner_live_click_control = k.isStatus();
                        AdsClickTracker.INSTANCE.setClickState("banner_live_click_control", GrayStatus.banner_live_click_control);
                        break;
                    case "banner_4k_click_control":
                        GrayStatus.banner_4k_click_control = k.isStatus();
                        AdsClickTracker.INSTANCE.setClickState("banner_4k_click_control", GrayStatus.banner_4k_click_control);
                        break;
                    case "banner_setting_click_control":
                        GrayStatus.banner_setting_click_control = k.isStatus();
                        AdsClickTracker.INSTANCE.setClickState("banner_setting_click_control", GrayStatus.banner_setting_click_control);
                        break;
                    case "game_detail_return_ads_control":
                        GrayStatus.game_detail_return_ads_control = k.isStatus();
                        break;
                    case "game_tab":
                        GrayStatus.game_tab = k.isStatus();
                        break;
                }
            }
    }
}
