package com.norvenor.live.wallpapers;

public final class R {
    /**
     * Each constant is an Android string resource ID in the form 0xPPTTEEEE: package byte 0x7f (the
     * app's own package), type byte 0x12 (the string type in this build), then a 16-bit entry index.
     * For example, 0x7f12005e for app_name means entry 0x005e = 94 of that type. These fields are
     * static final int compile-time constants, so javac copies their values into every class that
     * reads them. Changing a value here without rebuilding those classes leaves them pointing at the
     * old ID. IDs are looked up at run time against the packaged resource table, so a value that does
     * not match that table resolves to a different string or throws Resources.NotFoundException.
     */
    public static final class string {
        /**
         * Field names are case-sensitive and sorted in ASCII order, so the capitalised names
         * (Admob_native_*, Setting) come before all lowercase ones. They are separate resources from
         * the lowercase native_* and setting entries below.
         */
        public static final int Admob_native_3d = 0x7f120000;
        public static final int Admob_native_4k = 0x7f120001;
        public static final int Admob_native_clock = 0x7f120002;
        public static final int Admob_native_live = 0x7f120003;
        public static final int Admob_native_setting = 0x7f120004;
        /**
         * Setting (0x7f120005) and setting (0x7f120198) differ only in case but are two distinct IDs.
         * Picking the wrong one compiles without error and loads a different string.
         */
        public static final int Setting = 0x7f120005;
        /**
         * Entries are in name order, and indices rise by one per field from 0x0000. The position of a
         * name in this list therefore fixes its ID: inserting a name earlier in the order shifts every
         * later ID by one.
         */
        public static final int abc_action_bar_home_description = 0x7f120006;
        public static final int abc_action_bar_up_description = 0x7f120007;
        public static final int abc_action_menu_overflow_description = 0x7f120008;
        public static final int abc_action_mode_done = 0x7f120009;
        public static final int abc_activity_chooser_view_see_all = 0x7f12000a;
        public static final int abc_activitychooserview_choose_application = 0x7f12000b;
        public static final int abc_capital_off = 0x7f12000c;
        public static final int abc_capital_on = 0x7f12000d;
        public static final int abc_menu_alt_shortcut_label = 0x7f12000e;
        public static final int abc_menu_ctrl_shortcut_label = 0x7f12000f;
        public static final int abc_menu_delete_shortcut_label = 0x7f120010;
        public static final int abc_menu_enter_shortcut_label = 0x7f120011;
        public static final int abc_menu_function_shortcut_label = 0x7f120012;
        public static final int abc_menu_meta_shortcut_label = 0x7f120013;
        public static final int abc_menu_shift_shortcut_label = 0x7f120014;
        public static final int abc_menu_space_shortcut_label = 0x7f120015;
        public static final int abc_menu_sym_shortcut_label = 0x7f120016;
        public static final int abc_prepend_shortcut_label = 0x7f120017;
        public static final int abc_search_hint = 0x7f120018;
        public static final int abc_searchview_description_clear = 0x7f120019;
        public static final int abc_searchview_description_query = 0x7f12001a;
        public static final int abc_searchview_description_search = 0x7f12001b;
        public static final int abc_searchview_description_submit = 0x7f12001c;
        public static final int abc_searchview_description_voice = 0x7f12001d;
        public static final int abc_shareactionprovider_share_with = 0x7f12001e;
        public static final int abc_shareactionprovider_share_with_application = 0x7f12001f;
        public static final int abc_toolbar_collapse_description = 0x7f120020;
        public static final int ad = 0x7f120021;
        public static final int add_ad_to_wallpaper = 0x7f120022;
        public static final int add_this_wallpaper_to_phone = 0x7f120023;
        /**
         * Several entries hold configuration values (tokens, app IDs, keys, URLs) rather than UI text.
         * They are still read through the same resource lookup, e.g. getString(R.string.adjust_token).
         */
        public static final int adjust_token = 0x7f120024;
        public static final int ads_is_loading = 0x7f120025;
        public static final int ads_load_failed_please_check_net_setting = 0x7f120026;
        public static final int ads_no = 0x7f120027;
        public static final int all = 0x7f120028;
        public static final int androidx_startup = 0x7f120029;
        public static final int anythink_basead_ad_text = 0x7f12002a;
        public static final int anythink_basead_click_empty = 0x7f12002b;
        public static final int anythink_basead_click_fail = 0x7f12002c;
        public static final int anythink_cm_feedback_btn_text = 0x7f12002d;
        public static final int anythink_cm_feedback_dialog_close_close = 0x7f12002e;
        public static final int anythink_cm_feedback_dialog_close_submit = 0x7f12002f;
        public static final int anythink_cm_feedback_dialog_content_balck_screen = 0x7f120030;
        public static final int anythink_cm_feedback_dialog_content_cnr = 0x7f120031;
        public static final int anythink_cm_feedback_dialog_content_other = 0x7f120032;
        public static final int anythink_cm_feedback_dialog_content_stuck = 0x7f120033;
        public static final int anythink_cm_feedback_dialog_title = 0x7f120034;
        public static final int anythink_dynamic_view_install_text = 0x7f120035;
        public static final int anythink_dynamic_view_open_text = 0x7f120036;
        public static final int anythink_dynamic_view_view_text = 0x7f120037;
        public static final int anythink_interstitial_text_loading_default = 0x7f120038;
        public static final int anythink_myoffer_cta_install_now = 0x7f120039;
        public static final int anythink_myoffer_cta_learn_more = 0x7f12003a;
        public static final int anythink_myoffer_feedback_abnormal = 0x7f12003b;
        public static final int anythink_myoffer_feedback_black_white_screen = 0x7f12003c;
        public static final int anythink_myoffer_feedback_can_not_close = 0x7f12003d;
        public static final int anythink_myoffer_feedback_fraud_ads = 0x7f12003e;
        public static final int anythink_myoffer_feedback_hint = 0x7f12003f;
        public static final int anythink_myoffer_feedback_induce_click = 0x7f120040;
        public static final int anythink_myoffer_feedback_not_interesting = 0x7f120041;
        public static final int anythink_myoffer_feedback_plagiarism = 0x7f120042;
        public static final int anythink_myoffer_feedback_report = 0x7f120043;
        public static final int anythink_myoffer_feedback_submit = 0x7f120044;
        public static final int anythink_myoffer_feedback_suggestion = 0x7f120045;
        public static final int anythink_myoffer_feedback_text = 0x7f120046;
        public static final int anythink_myoffer_feedback_video_freeze = 0x7f120047;
        public static final int anythink_myoffer_feedback_violation_of_laws = 0x7f120048;
        public static final int anythink_myoffer_feedback_vulgar_porn = 0x7f120049;
        public static final int anythink_myoffer_panel_permission = 0x7f12004a;
        public static final int anythink_myoffer_panel_privacy = 0x7f12004b;
        public static final int anythink_myoffer_panel_version = 0x7f12004c;
        public static final int anythink_myoffer_reward_exit_confirm_continue = 0x7f12004d;
        public static final int anythink_myoffer_reward_exit_confirm_give_up = 0x7f12004e;
        public static final int anythink_myoffer_reward_exit_confirm_msg = 0x7f12004f;
        public static final int anythink_myoffer_shake_desc = 0x7f120050;
        public static final int anythink_myoffer_shake_title = 0x7f120051;
        public static final int anythink_myoffer_splash_skip_text = 0x7f120052;
        public static final int anythink_reward_appdesc = 0x7f120053;
        public static final int anythink_reward_apptitle = 0x7f120054;
        public static final int anythink_reward_clickable_cta_btntext = 0x7f120055;
        public static final int anythink_reward_endcard_ad = 0x7f120056;
        public static final int anythink_reward_endcard_vast_notice = 0x7f120057;
        public static final int anythink_reward_install = 0x7f120058;
        public static final int anythink_reward_video_view_reward_time_complete = 0x7f120059;
        public static final int anythink_reward_video_view_reward_time_left = 0x7f12005a;
        public static final int anythink_splash_count_time_can_skip = 0x7f12005b;
        public static final int anythink_splash_count_time_can_skip_not = 0x7f12005c;
        public static final int anythink_splash_count_time_can_skip_s = 0x7f12005d;
        public static final int app_name = 0x7f12005e;
        public static final int appbar_scrolling_view_behavior = 0x7f12005f;
        public static final int applovin_list_item_image_description = 0x7f120060;
        public static final int bottom_sheet_behavior = 0x7f120061;
        public static final int buy = 0x7f120062;
        public static final int camera = 0x7f120063;
        public static final int camera_item_camera_wallpapers = 0x7f120064;
        public static final int camera_item_context = 0x7f120065;
        public static final int camera_item_may_like = 0x7f120066;
        public static final int camera_item_mirror_wallpaper = 0x7f120067;
        public static final int camera_item_transparent_wallpaper = 0x7f120068;
        public static final int campaign_appName = 0x7f120069;
        public static final int campaign_iconUrl = 0x7f12006a;
        public static final int campaign_imageUrl = 0x7f12006b;
        public static final int character_counter_content_description = 0x7f12006c;
        public static final int character_counter_overflowed_content_description = 0x7f12006d;
        public static final int character_counter_pattern = 0x7f12006e;
        public static final int check_net = 0x7f12006f;
        public static final int chip_text = 0x7f120070;
        public static final int clear_text_end_icon_content_description = 0x7f120071;
        public static final int clock = 0x7f120072;
        /**
         * The com_facebook_*, common_google_play_services_*, exo_*, mtrl_*, abc_* and similar prefixed
         * groups follow the same one-per-entry numbering as the app's own names. Their IDs change
         * whenever a name sorting before them is added or removed.
         */
        public static final int com_crashlytics_android_build_id = 0x7f120073;
        public static final int com_facebook_device_auth_instructions = 0x7f120074;
        public static final int com_facebook_image_download_unknown_error = 0x7f120075;
        public static final int com_facebook_internet_permission_error_message = 0x7f120076;
        public static final int com_facebook_internet_permission_error_title = 0x7f120077;
        public static final int com_facebook_like_button_liked = 0x7f120078;
        public static final int com_facebook_like_button_not_liked = 0x7f120079;
        public static final int com_facebook_loading = 0x7f12007a;
        public static final int com_facebook_loginview_cancel_action = 0x7f12007b;
        public static final int com_facebook_loginview_log_in_button = 0x7f12007c;
        public static final int com_facebook_loginview_log_in_button_continue = 0x7f12007d;
        public static final int com_facebook_loginview_log_in_button_long = 0x7f12007e;
        public static final int com_facebook_loginview_log_out_action = 0x7f12007f;
        public static final int com_facebook_loginview_log_out_button = 0x7f120080;
        public static final int com_facebook_loginview_logged_in_as = 0x7f120081;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f120082;
        public static final int com_facebook_send_button_text = 0x7f120083;
        public static final int com_facebook_share_button_text = 0x7f120084;
        public static final int com_facebook_smart_device_instructions = 0x7f120085;
        public static final int com_facebook_smart_device_instructions_or = 0x7f120086;
        public static final int com_facebook_smart_login_confirmation_cancel = 0x7f120087;
        public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f120088;
        public static final int com_facebook_smart_login_confirmation_title = 0x7f120089;
        public static final int com_facebook_tooltip_default = 0x7f12008a;
        public static final int common_google_play_services_enable_button = 0x7f12008b;
        public static final int common_google_play_services_enable_text = 0x7f12008c;
        public static final int common_google_play_services_enable_title = 0x7f12008d;
        public static final int common_google_play_services_install_button = 0x7f12008e;
        public static final int common_google_play_services_install_text = 0x7f12008f;
        public static final int common_google_play_services_install_title = 0x7f120090;
        public static final int common_google_play_services_notification_channel_name = 0x7f120091;
        public static final int common_google_play_services_notification_ticker = 0x7f120092;
        public static final int common_google_play_services_unknown_issue = 0x7f120093;
        public static final int common_google_play_services_unsupported_text = 0x7f120094;
        public static final int common_google_play_services_update_button = 0x7f120095;
        public static final int common_google_play_services_update_text = 0x7f120096;
        public static final int common_google_play_services_update_title = 0x7f120097;
        public static final int common_google_play_services_updating_text = 0x7f120098;
        public static final int common_google_play_services_wear_update_text = 0x7f120099;
        public static final int common_open_on_phone = 0x7f12009a;
        public static final int common_signin_button_text = 0x7f12009b;
        public static final int common_signin_button_text_long = 0x7f12009c;
        public static final int contact_us = 0x7f12009d;
        public static final int copy_toast_msg = 0x7f12009e;
        public static final int data_loading = 0x7f12009f;
        public static final int default_web_client_id = 0x7f1200a0;
        public static final int defaults = 0x7f1200a1;
        public static final int download = 0x7f1200a2;
        public static final int download_fail = 0x7f1200a3;
        public static final int downloading = 0x7f1200a4;
        public static final int dyAction_getClick = 0x7f1200a5;
        public static final int dyAction_getLogicClick = 0x7f1200a6;
        public static final int dyAction_getLongClick = 0x7f1200a7;
        public static final int dyAction_getMove = 0x7f1200a8;
        public static final int dyAction_getWobble = 0x7f1200a9;
        public static final int dyEffect_getCountDown = 0x7f1200aa;
        public static final int dyEffect_getVisible = 0x7f1200ab;
        public static final int dyEffect_getVisibleParam = 0x7f1200ac;
        public static final int dyEffect_getWobble = 0x7f1200ad;
        public static final int dyStrategy_feedback = 0x7f1200ae;
        public static final int dyStrategy_getActivity = 0x7f1200af;
        public static final int dyStrategy_getClose = 0x7f1200b0;
        public static final int dyStrategy_getDeeplink = 0x7f1200b1;
        public static final int dyStrategy_getDownload = 0x7f1200b2;
        public static final int dyStrategy_notice = 0x7f1200b3;
        public static final int dyStrategy_permissionInfo = 0x7f1200b4;
        public static final int dyStrategy_privateAddress = 0x7f1200b5;
        public static final int effect = 0x7f1200b6;
        public static final int error_icon_content_description = 0x7f1200b7;
        public static final int exo_controls_cc_disabled_description = 0x7f1200b8;
        public static final int exo_controls_cc_enabled_description = 0x7f1200b9;
        public static final int exo_controls_custom_playback_speed = 0x7f1200ba;
        public static final int exo_controls_fastforward_description = 0x7f1200bb;
        public static final int exo_controls_fullscreen_enter_description = 0x7f1200bc;
        public static final int exo_controls_fullscreen_exit_description = 0x7f1200bd;
        public static final int exo_controls_hide = 0x7f1200be;
        public static final int exo_controls_next_description = 0x7f1200bf;
        public static final int exo_controls_overflow_hide_description = 0x7f1200c0;
        public static final int exo_controls_overflow_show_description = 0x7f1200c1;
        public static final int exo_controls_pause_description = 0x7f1200c2;
        public static final int exo_controls_play_description = 0x7f1200c3;
        public static final int exo_controls_playback_speed = 0x7f1200c4;
        public static final int exo_controls_playback_speed_normal = 0x7f1200c5;
        public static final int exo_controls_previous_description = 0x7f1200c6;
        public static final int exo_controls_repeat_all_description = 0x7f1200c7;
        public static final int exo_controls_repeat_off_description = 0x7f1200c8;
        public static final int exo_controls_repeat_one_description = 0x7f1200c9;
        public static final int exo_controls_rewind_description = 0x7f1200ca;
        public static final int exo_controls_seek_bar_description = 0x7f1200cb;
        public static final int exo_controls_settings_description = 0x7f1200cc;
        public static final int exo_controls_show = 0x7f1200cd;
        public static final int exo_controls_shuffle_off_description = 0x7f1200ce;
        public static final int exo_controls_shuffle_on_description = 0x7f1200cf;
        public static final int exo_controls_stop_description = 0x7f1200d0;
        public static final int exo_controls_time_placeholder = 0x7f1200d1;
        public static final int exo_controls_vr_description = 0x7f1200d2;
        public static final int exo_download_completed = 0x7f1200d3;
        public static final int exo_download_description = 0x7f1200d4;
        public static final int exo_download_downloading = 0x7f1200d5;
        public static final int exo_download_failed = 0x7f1200d6;
        public static final int exo_download_notification_channel_name = 0x7f1200d7;
        public static final int exo_download_removing = 0x7f1200d8;
        public static final int exo_item_list = 0x7f1200d9;
        public static final int exo_track_bitrate = 0x7f1200da;
        public static final int exo_track_mono = 0x7f1200db;
        public static final int exo_track_resolution = 0x7f1200dc;
        public static final int exo_track_role_alternate = 0x7f1200dd;
        public static final int exo_track_role_closed_captions = 0x7f1200de;
        public static final int exo_track_role_commentary = 0x7f1200df;
        public static final int exo_track_role_supplementary = 0x7f1200e0;
        public static final int exo_track_selection_auto = 0x7f1200e1;
        public static final int exo_track_selection_none = 0x7f1200e2;
        public static final int exo_track_selection_title_audio = 0x7f1200e3;
        public static final int exo_track_selection_title_text = 0x7f1200e4;
        public static final int exo_track_selection_title_video = 0x7f1200e5;
        public static final int exo_track_stereo = 0x7f1200e6;
        public static final int exo_track_surround = 0x7f1200e7;
        public static final int exo_track_surround_5_point_1 = 0x7f1200e8;
        public static final int exo_track_surround_7_point_1 = 0x7f1200e9;
        public static final int exo_track_unknown = 0x7f1200ea;
        public static final int exposed_dropdown_menu_content_description = 0x7f1200eb;
        public static final int fab_transformation_scrim_behavior = 0x7f1200ec;
        public static final int fab_transformation_sheet_behavior = 0x7f1200ed;
        public static final int fallback_menu_item_copy_link = 0x7f1200ee;
        public static final int fallback_menu_item_open_in_browser = 0x7f1200ef;
        public static final int fallback_menu_item_share_link = 0x7f1200f0;
        public static final int fb_app_id = 0x7f1200f1;
        public static final int fb_content_event_decription = 0x7f1200f2;
        public static final int fb_rewarded_id = 0x7f1200f3;
        public static final int fb_unlock_event_decription = 0x7f1200f4;
        public static final int fcm_fallback_notification_channel_label = 0x7f1200f5;
        public static final int firebase_database_url = 0x7f1200f6;
        public static final int four_k = 0x7f1200f7;
        public static final int fourd_live_request_permission_tip = 0x7f1200f8;
        public static final int fourd_network_error = 0x7f1200f9;
        public static final int fourd_setting_h = 0x7f1200fa;
        public static final int fourd_setting_v = 0x7f1200fb;
        public static final int fourd_wallpaper = 0x7f1200fc;
        public static final int fourd_wallpaper_setting = 0x7f1200fd;
        public static final int free = 0x7f1200fe;
        public static final int game = 0x7f1200ff;
        public static final int game_push_content = 0x7f120100;
        public static final int game_push_jain_now = 0x7f120101;
        public static final int game_push_no_download = 0x7f120102;
        public static final int gcm_defaultSenderId = 0x7f120103;
        public static final int get = 0x7f120104;
        public static final int get_it = 0x7f120105;
        public static final int gms_app_id = 0x7f120106;
        public static final int google_api_key = 0x7f120107;
        public static final int google_app_id = 0x7f120108;
        public static final int google_crash_reporting_api_key = 0x7f120109;
        public static final int google_storage_bucket = 0x7f12010a;
        public static final int hide_bottom_view_on_scroll_behavior = 0x7f12010b;
        public static final int hor_shift = 0x7f12010c;
        public static final int ia_str_video_error = 0x7f12010d;
        public static final int ia_video_before_skip_format = 0x7f12010e;
        public static final int ia_video_install_now_text = 0x7f12010f;
        public static final int ia_video_skip_text = 0x7f120110;
        public static final int icon_content_description = 0x7f120111;
        public static final int ins_3d_back_preview = 0x7f120112;
        public static final int ins_3d_back_preview_B = 0x7f120113;
        public static final int ins_3d_close_dialog = 0x7f120114;
        public static final int ins_3d_interrupt = 0x7f120115;
        public static final int ins_4k_back_preview = 0x7f120116;
        public static final int ins_4k_close_dialog = 0x7f120117;
        public static final int ins_4k_interrupt = 0x7f120118;
        public static final int ins_clock_back_preview = 0x7f120119;
        public static final int ins_clock_close_dialog = 0x7f12011a;
        public static final int ins_clock_interrupt = 0x7f12011b;
        public static final int ins_live_back_preview = 0x7f12011c;
        public static final int ins_live_close_dialog = 0x7f12011d;
        public static final int ins_live_interrupt = 0x7f12011e;
        public static final int is_loading_more = 0x7f12011f;
        public static final int item_camera_feed_txt_unlock = 0x7f120120;
        public static final int item_camera_feed_txt_unlock_mirror = 0x7f120121;
        public static final int lighting = 0x7f120122;
        public static final int load_fail = 0x7f120123;
        public static final int load_more_fail = 0x7f120124;
        public static final int mSplashData_setAdClickText = 0x7f120125;
        public static final int mSplashData_setAppInfo = 0x7f120126;
        public static final int mSplashData_setCountDownText = 0x7f120127;
        public static final int mSplashData_setLogoImage = 0x7f120128;
        public static final int mSplashData_setLogoText = 0x7f120129;
        public static final int mSplashData_setNoticeImage = 0x7f12012a;
        public static final int mbridge_cm_feedback_btn_text = 0x7f12012b;
        public static final int mbridge_cm_feedback_dialog_close_close = 0x7f12012c;
        public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f12012d;
        public static final int mbridge_cm_feedback_dialog_content_balck_screen = 0x7f12012e;
        public static final int mbridge_cm_feedback_dialog_content_cnr = 0x7f12012f;
        public static final int mbridge_cm_feedback_dialog_content_other = 0x7f120130;
        public static final int mbridge_cm_feedback_dialog_content_stuck = 0x7f120131;
        public static final int mbridge_cm_feedback_dialog_title = 0x7f120132;
        public static final int mbridge_reward_appdesc = 0x7f120133;
        public static final int mbridge_reward_apptitle = 0x7f120134;
        public static final int mbridge_reward_clickable_cta_btntext = 0x7f120135;
        public static final int mbridge_reward_endcard_ad = 0x7f120136;
        public static final int mbridge_reward_endcard_vast_notice = 0x7f120137;
        public static final int mbridge_reward_heat_count_unit = 0x7f120138;
        public static final int mbridge_reward_install = 0x7f120139;
        public static final int mbridge_reward_video_view_reward_time_complete = 0x7f12013a;
        public static final int mbridge_reward_video_view_reward_time_left = 0x7f12013b;
        public static final int mbridge_reward_viewed_text_str = 0x7f12013c;
        public static final int mbridge_splash_count_time_can_skip = 0x7f12013d;
        public static final int mbridge_splash_count_time_can_skip_not = 0x7f12013e;
        public static final int mbridge_splash_count_time_can_skip_s = 0x7f12013f;
        public static final int messenger_send_button_text = 0x7f120140;
        public static final int month = 0x7f120141;
        public static final int more_wallpapers_waiting_to_be_updated = 0x7f120142;
        public static final int moving_range = 0x7f120143;
        public static final int moving_speed = 0x7f120144;
        public static final int mtrl_badge_numberless_content_description = 0x7f120145;
        public static final int mtrl_chip_close_icon_content_description = 0x7f120146;
        public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120147;
        public static final int mtrl_picker_a11y_next_month = 0x7f120148;
        public static final int mtrl_picker_a11y_prev_month = 0x7f120149;
        public static final int mtrl_picker_announce_current_selection = 0x7f12014a;
        public static final int mtrl_picker_cancel = 0x7f12014b;
        public static final int mtrl_picker_confirm = 0x7f12014c;
        public static final int mtrl_picker_date_header_selected = 0x7f12014d;
        public static final int mtrl_picker_date_header_title = 0x7f12014e;
        public static final int mtrl_picker_date_header_unselected = 0x7f12014f;
        public static final int mtrl_picker_day_of_week_column_header = 0x7f120150;
        public static final int mtrl_picker_invalid_format = 0x7f120151;
        public static final int mtrl_picker_invalid_format_example = 0x7f120152;
        public static final int mtrl_picker_invalid_format_use = 0x7f120153;
        public static final int mtrl_picker_invalid_range = 0x7f120154;
        public static final int mtrl_picker_navigate_to_year_description = 0x7f120155;
        public static final int mtrl_picker_out_of_range = 0x7f120156;
        public static final int mtrl_picker_range_header_only_end_selected = 0x7f120157;
        public static final int mtrl_picker_range_header_only_start_selected = 0x7f120158;
        public static final int mtrl_picker_range_header_selected = 0x7f120159;
        public static final int mtrl_picker_range_header_title = 0x7f12015a;
        public static final int mtrl_picker_range_header_unselected = 0x7f12015b;
        public static final int mtrl_picker_save = 0x7f12015c;
        public static final int mtrl_picker_text_input_date_hint = 0x7f12015d;
        public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12015e;
        public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12015f;
        public static final int mtrl_picker_text_input_day_abbr = 0x7f120160;
        public static final int mtrl_picker_text_input_month_abbr = 0x7f120161;
        public static final int mtrl_picker_text_input_year_abbr = 0x7f120162;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120163;
        public static final int mtrl_picker_toggle_to_day_selection = 0x7f120164;
        public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120165;
        public static final int mtrl_picker_toggle_to_year_selection = 0x7f120166;
        /**
         * native_3d through native_setting (0x7f120167–0x7f12016b) are separate entries from
         * Admob_native_3d through Admob_native_setting (0x7f120000–0x7f120004). The code chooses
         * between them by which constant it names.
         */
        public static final int native_3d = 0x7f120167;
        public static final int native_4k = 0x7f120168;
        public static final int native_clock = 0x7f120169;
        public static final int native_live = 0x7f12016a;
        public static final int native_setting = 0x7f12016b;
        public static final int no_ads_buy_fail_no_google_play = 0x7f12016c;
        public static final int no_thank_you = 0x7f12016d;
        public static final int offline_notification_text = 0x7f12016e;
        public static final int offline_notification_title = 0x7f12016f;
        public static final int offline_opt_in_confirm = 0x7f120170;
        public static final int offline_opt_in_confirmation = 0x7f120171;
        public static final int offline_opt_in_decline = 0x7f120172;
        public static final int offline_opt_in_message = 0x7f120173;
        public static final int offline_opt_in_title = 0x7f120174;
        public static final int one_month = 0x7f120175;
        public static final int openad_defaut = 0x7f120176;
        public static final int password_toggle_content_description = 0x7f120177;
        public static final int path_password_eye = 0x7f120178;
        public static final int path_password_eye_mask_strike_through = 0x7f120179;
        public static final int path_password_eye_mask_visible = 0x7f12017a;
        public static final int path_password_strike_through = 0x7f12017b;
        public static final int pop_window = 0x7f12017c;
        public static final int privacy = 0x7f12017d;
        public static final int privacy_url = 0x7f12017e;
        public static final int project_id = 0x7f12017f;
        public static final int prompt = 0x7f120180;
        public static final int rating_dialog_content = 0x7f120181;
        public static final int rating_dialog_feedback = 0x7f120182;
        public static final int rating_dialog_title1 = 0x7f120183;
        public static final int rating_dialog_title2 = 0x7f120184;
        public static final int rating_url = 0x7f120185;
        public static final int reload = 0x7f120186;
        public static final int reward_3d = 0x7f120187;
        public static final int reward_3d_B = 0x7f120188;
        public static final int reward_4k = 0x7f120189;
        public static final int reward_clock = 0x7f12018a;
        public static final int reward_live = 0x7f12018b;
        public static final int roboto_regular = 0x7f12018c;
        public static final int rotation_sensor_not_support = 0x7f12018d;
        /**
         * s1 through s7 occupy seven consecutive indices, 0x018e through 0x0194. Code that computes s1
         * + n for n in 0..6 depends on this adjacency, which holds only while no name sorts between
         * them.
         */
        public static final int s1 = 0x7f12018e;
        public static final int s2 = 0x7f12018f;
        public static final int s3 = 0x7f120190;
        public static final int s4 = 0x7f120191;
        public static final int s5 = 0x7f120192;
        public static final int s6 = 0x7f120193;
        public static final int s7 = 0x7f120194;
        public static final int search_menu_title = 0x7f120195;
        public static final int sensor_tips = 0x7f120196;
        public static final int set_wallpaper = 0x7f120197;
        public static final int setting = 0x7f120198;
        public static final int share_it = 0x7f120199;
        /**
         * star_4_8 is a resource name. Its value here is only an index (0x019a = 410), not a number
         * taken from the name.
         */
        public static final int star_4_8 = 0x7f12019a;
        public static final int status_bar_notification_info_overflow = 0x7f12019b;
        public static final int tenjin_id = 0x7f12019c;
        public static final int three_d_effect_not_display = 0x7f12019d;
        public static final int three_d_live = 0x7f12019e;
        public static final int three_days = 0x7f12019f;
        public static final int three_month = 0x7f1201a0;
        public static final int tips = 0x7f1201a1;
        public static final int topon_appid = 0x7f1201a2;
        public static final int topon_appkey = 0x7f1201a3;
        public static final int topon_openid = 0x7f1201a4;
        public static final int topon_openid_B = 0x7f1201a5;
        /**
         * The tt_* group runs from 0x7f1201a6 upward in name order. Its indices are not fully
         * contiguous, so do not derive one tt_ ID from another by offset.
         */
        public static final int tt_00_00 = 0x7f1201a6;
        public static final int tt_ad = 0x7f1201a7;
        public static final int tt_ad_clicked_text = 0x7f1201a8;
        public static final int tt_ad_close_text = 0x7f1201a9;
        public static final int tt_ad_data_error = 0x7f1201aa;
        public static final int tt_ad_is_closed = 0x7f1201ab;
        public static final int tt_ad_logo_txt = 0x7f1201ac;
        public static final int tt_ad_showed_text = 0x7f1201ad;
        public static final int tt_adslot_empty = 0x7f1201ae;
        public static final int tt_adslot_id_error = 0x7f1201af;
        public static final int tt_adslot_size_empty = 0x7f1201b0;
        public static final int tt_adtype_not_match_rit = 0x7f1201b1;
        public static final int tt_app_empty = 0x7f1201b2;
        public static final int tt_app_name = 0x7f1201b3;
        public static final int tt_auto_play_cancel_text = 0x7f1201b4;
        public static final int tt_banner_ad_load_image_error = 0x7f1201b5;
        public static final int tt_cancel = 0x7f1201b6;
        public static final int tt_choose_language = 0x7f1201b7;
        public static final int tt_click_to_replay = 0x7f1201b8;
        public static final int tt_comment_num = 0x7f1201b9;
        public static final int tt_comment_num_backup = 0x7f1201ba;
        public static final int tt_comment_score = 0x7f1201bb;
        public static final int tt_confirm_download = 0x7f1201bc;
        public static final int tt_confirm_download_have_app_name = 0x7f1201bd;
        public static final int tt_content_type = 0x7f1201be;
        public static final int tt_count_down_view = 0x7f1201bf;
        public static final int tt_dislike_header_tv_back = 0x7f1201c0;
        public static final int tt_dislike_header_tv_title = 0x7f1201c1;
        public static final int tt_error_access_method_pass = 0x7f1201c2;
        public static final int tt_error_ad_able_false_msg = 0x7f1201c3;
        public static final int tt_error_ad_sec_false_msg = 0x7f1201c4;
        public static final int tt_error_ad_type = 0x7f1201c5;
        public static final int tt_error_adtype_differ = 0x7f1201c6;
        public static final int tt_error_apk_sign_check_error = 0x7f1201c7;
        public static final int tt_error_code_adcount_error = 0x7f1201c8;
        public static final int tt_error_code_click_event_error = 0x7f1201c9;
        public static final int tt_error_image_size = 0x7f1201ca;
        public static final int tt_error_media_id = 0x7f1201cb;
        public static final int tt_error_media_type = 0x7f1201cc;
        public static final int tt_error_new_register_limit = 0x7f1201cd;
        public static final int tt_error_origin_ad_error = 0x7f1201ce;
        public static final int tt_error_package_name = 0x7f1201cf;
        public static final int tt_error_redirect = 0x7f1201d0;
        public static final int tt_error_request_invalid = 0x7f1201d1;
        public static final int tt_error_slot_id_app_id_differ = 0x7f1201d2;
        public static final int tt_error_splash_ad_type = 0x7f1201d3;
        public static final int tt_error_union_os_error = 0x7f1201d4;
        public static final int tt_error_union_sdk_too_old = 0x7f1201d5;
        public static final int tt_error_unknow = 0x7f1201d6;
        public static final int tt_error_verify_reward = 0x7f1201d7;
        public static final int tt_feedback_experience_text = 0x7f1201d8;
        public static final int tt_feedback_submit_text = 0x7f1201d9;
        public static final int tt_feedback_thank_text = 0x7f1201da;
        public static final int tt_frequent_call_erroe = 0x7f1201db;
        public static final int tt_full_screen_skip_tx = 0x7f1201dc;
        public static final int tt_get_reward = 0x7f1201dd;
        public static final int tt_init_setting_config_not_complete = 0x7f1201de;
        public static final int tt_insert_ad_load_image_error = 0x7f1201df;
        public static final int tt_label_cancel = 0x7f1201e0;
        public static final int tt_label_ok = 0x7f1201e1;
        public static final int tt_lack_android_manifest_configuration = 0x7f1201e2;
        public static final int tt_load_creative_icon_error = 0x7f1201e3;
        public static final int tt_load_creative_icon_response_error = 0x7f1201e4;
        public static final int tt_load_failed_text = 0x7f1201e5;
        public static final int tt_load_success_text = 0x7f1201e6;
        public static final int tt_loading_language = 0x7f1201e7;
        public static final int tt_logo_cn = 0x7f1201e8;
        public static final int tt_logo_en = 0x7f1201e9;
        public static final int tt_msgPlayable = 0x7f1201ea;
        public static final int tt_negtiveBtnBtnText = 0x7f1201eb;
        public static final int tt_negtive_txt = 0x7f1201ec;
        public static final int tt_net_error = 0x7f1201ed;
        public static final int tt_no_ad = 0x7f1201ee;
        public static final int tt_no_ad_parse = 0x7f1201ef;
        public static final int tt_no_network = 0x7f1201f0;
        public static final int tt_parse_fail = 0x7f1201f1;
        public static final int tt_permission_denied = 0x7f1201f2;
        public static final int tt_playable_btn_play = 0x7f1201f3;
        public static final int tt_postiveBtnText = 0x7f1201f4;
        public static final int tt_postiveBtnTextPlayable = 0x7f1201f5;
        public static final int tt_postive_txt = 0x7f1201f6;
        public static final int tt_privacy_title = 0x7f1201f7;
        public static final int tt_reder_ad_load_timeout = 0x7f1201f8;
        public static final int tt_render_diff_template_invalid = 0x7f1201f9;
        public static final int tt_render_fail_meta_invalid = 0x7f1201fa;
        public static final int tt_render_fail_template_parse_error = 0x7f1201fb;
        public static final int tt_render_fail_timeout = 0x7f1201fc;
        public static final int tt_render_fail_unknown = 0x7f1201fd;
        public static final int tt_render_main_template_invalid = 0x7f1201fe;
        public static final int tt_render_render_parse_error = 0x7f1201ff;
        public static final int tt_request_body_error = 0x7f120200;
        /**
         * After tt_request_pb_error (0x7f120201), the next field, tt_reward_feedback, is 0x7f120205.
         * Indices 0x0202–0x0204 have no field in this class, so counting fields from the start does
         * not give the index beyond this point. For example, tt_reward_feedback is the 516th field but
         * has index 0x0205 = 517 + 2.
         */
        public static final int tt_request_pb_error = 0x7f120201;
        /**
         * Every ID from here to the end is offset by those three unused indices. wallpaper
         * (0x7f120236) has index 566, while a gap-free count would give 563.
         */
        public static final int tt_reward_feedback = 0x7f120205;
        public static final int tt_reward_msg = 0x7f120206;
        public static final int tt_reward_screen_skip_tx = 0x7f120207;
        public static final int tt_reward_video_show_error = 0x7f120208;
        public static final int tt_ror_code_show_event_error = 0x7f120209;
        public static final int tt_skip_ad_time_text = 0x7f12020a;
        public static final int tt_splash_ad_load_image_error = 0x7f12020b;
        public static final int tt_splash_cache_expired_error = 0x7f12020c;
        public static final int tt_splash_cache_parse_error = 0x7f12020d;
        public static final int tt_splash_not_have_cache_error = 0x7f12020e;
        public static final int tt_splash_rock_text = 0x7f12020f;
        public static final int tt_splash_rock_top_text = 0x7f120210;
        public static final int tt_splash_skip_tv = 0x7f120211;
        public static final int tt_splash_wriggle_text = 0x7f120212;
        public static final int tt_splash_wriggle_top_text = 0x7f120213;
        public static final int tt_splash_wriggle_top_text_style_17 = 0x7f120214;
        public static final int tt_sys_error = 0x7f120215;
        public static final int tt_template_load_fail = 0x7f120216;
        public static final int tt_tip = 0x7f120217;
        public static final int tt_toast_ad_on_rewarded = 0x7f120218;
        public static final int tt_toast_later_download = 0x7f120219;
        public static final int tt_toast_no_ad = 0x7f12021a;
        public static final int tt_toast_start_loading = 0x7f12021b;
        public static final int tt_toast_tiktok_ad_failed = 0x7f12021c;
        public static final int tt_try_now = 0x7f12021d;
        public static final int tt_txt_skip = 0x7f12021e;
        public static final int tt_unlike = 0x7f12021f;
        public static final int tt_video_bytesize = 0x7f120220;
        public static final int tt_video_bytesize_M = 0x7f120221;
        public static final int tt_video_bytesize_MB = 0x7f120222;
        public static final int tt_video_continue_play = 0x7f120223;
        public static final int tt_video_dial_phone = 0x7f120224;
        public static final int tt_video_download_apk = 0x7f120225;
        public static final int tt_video_mobile_go_detail = 0x7f120226;
        public static final int tt_video_retry_des = 0x7f120227;
        public static final int tt_video_retry_des_txt = 0x7f120228;
        public static final int tt_video_without_wifi_tips = 0x7f120229;
        public static final int tt_wap_empty = 0x7f12022a;
        public static final int tt_web_title_default = 0x7f12022b;
        public static final int tt_will_play = 0x7f12022c;
        public static final int twelve_month = 0x7f12022d;
        public static final int ver_shift = 0x7f12022e;
        public static final int vip = 0x7f12022f;
        public static final int vip_privilege = 0x7f120230;
        public static final int vip_tip = 0x7f120231;
        public static final int vip_tip1 = 0x7f120232;
        public static final int vip_tip2 = 0x7f120233;
        public static final int vip_users_can_remove_ads = 0x7f120234;
        public static final int vip_users_enjoy_more_benefits = 0x7f120235;
        public static final int wallpaper = 0x7f120236;
        public static final int wallpaper_is_loading = 0x7f120237;
        public static final int watch_now = 0x7f120238;
        public static final int yes_i_agree = 0x7f120239;
        /**
         * you_need_to_watch_ads is the highest index in this class, 0x023a = 570. It is the last field
         * in name order.
         */
        public static final int you_need_to_watch_ads = 0x7f12023a;
    }
}
