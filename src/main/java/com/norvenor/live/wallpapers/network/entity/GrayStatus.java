/*
 * Holds process-wide switches as mutable static fields: mostly on/off flags with fixed defaults,
 * some on and some off, plus one integer, judge_time. Every field is public, static and non-final,
 * so any code in the process can read or change them. A change lasts only while the class stays
 * loaded, because nothing here saves, loads or synchronizes the values.
 */
package com.norvenor.live.wallpapers.network.entity;

public class GrayStatus {
    // 广告开关，默认开启
    public static boolean ad_on = true;
    /**
     * A plain int that defaults to 2000. No range check applies, so any value, including zero or a
     * negative number, can be assigned.
     */
    public static int judge_time = 2000;
    // 广告位ID变化
    public static boolean placement_id_change = true;
    // 游戏tab
    public static boolean game_tab = true;
    // 推送H5
    public static boolean push_H5 = true;

    // tip页面banner展示控制
    public static boolean tip_banner_show_control = true;
    // 3D壁纸列表页返回广告
    public static boolean wallpaper_3d_list_return_ads = false;
    // 4K壁纸列表页返回广告
    public static boolean wallpaper_4k_list_return_ads = false;
    // 光击列表页返回广告控制
    public static boolean wallpaper_lighting_list_return_ads = true;
    // rate us弹窗开关
    public static boolean rate_us_page_show_control = true;
    // 活态banner点击控制
    public static boolean banner_live_click_control = false;
    // 3D banner点击控制
    public static boolean banner_3d_click_control = false;
    // 4K banner点击控制
    public static boolean banner_4k_click_control = false;
    // camera banner点击控制
    public static boolean banner_camera_click_control = false;
    // 设置壁纸页点击控制
    public static boolean banner_setting_click_control = false;

    // 壁纸详情页返回广告展示控制
    public static boolean wallpaper_detail_back = true;
    // 4k壁纸详情页返回广告展示控制
    public static boolean wallpaper_4k_detail_back = true;
    // 激励广告展示开关
    public static boolean incentive_ad_show_quit = true;
    /**
     * These three flags have no description of their own, and all default to true.
     */
    public static boolean incentive_ad_watching_quit = true;
    public static boolean incentive_ad_watching_quit_control = true;
    public static boolean wallpaper_detail_back_control = true;
    // 返回首页弹出广告控制
    public static boolean camera_return_homepage_control = false;
    // 相机页应用推荐弹窗控制
    public static boolean camera_page_app_recommend_control = false;
    // camera广告页关闭控制
    public static boolean camera_ads_page_close_control = false;

    // 游戏详情页显示返回广告控制
    public static boolean game_detail_return_ads_control = true;


}
