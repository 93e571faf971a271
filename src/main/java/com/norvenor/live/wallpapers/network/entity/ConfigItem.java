/*
 * Holds nested settings. ConfigItem wraps a DataBean, and the DataBean carries an integer code and
 * a ConfigBean of string and integer settings. Every level exposes its fields as public and also
 * through getters and setters. These read or write the same field with no checks, so direct access
 * and accessor calls change the same state. A caller reaches a setting by walking getData(), then
 * getConfig(), then the wanted getter. Nothing here creates, copies or validates the nested
 * objects, so data and config stay null until something assigns them.
 */
package com.norvenor.live.wallpapers.network.entity;

public class ConfigItem {

    /**
     * Null until assigned. Code that chains getData().getConfig() must handle null at either step,
     * or the chain throws a NullPointerException.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs a numeric code with the settings object. The code is 0 until set, so a reader cannot
     * tell an unset code from a real code of zero.
     */
    public static class DataBean {
        public int code;
        public ConfigBean config;

        public int getCode() {
            return code;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        /**
         * Holds flat settings: two link and icon pairs, three numbered homepage thumbnail slots,
         * three numbered recommendation slots, a version number with its text, and two animator
         * ids. The numbered slots are separate fields rather than a list, so a fourth slot would
         * need new fields and new accessors.
         */
        public static class ConfigBean {
            /**
             * Starts with a preset URL string, so the field is non-null even if it is never set.
             * Calling the setter with null replaces the preset with null.
             */
            public String wallpaper_game_link = "https://www.game-portal.example/";
            /**
             * Unlike the link above it, the icon has no preset and stays null until set.
             */
            public String wallpaper_game_icon;
            /**
             * Uses the same preset as wallpaper_game_link, but the two fields are independent, so
             * changing one leaves the other as it was.
             */
            public String category_game_link = "https://www.game-portal.example/";
            public String category_game_icon;
            /**
             * Slot 1 of three. Each slot pairs a link field with a pic field of the same number,
             * and nothing ties the pair together, so one can be set while the other stays null.
             */
            public String homepage_thum_link1;
            public String homepage_thum_pic1;
            public String homepage_thum_link2;
            public String homepage_thum_pic2;
            public String homepage_thum_link3;
            public String homepage_thum_pic3;
            /**
             * Defaults to 0 when unset, which is the same value a reader gets when no version was
             * supplied.
             */
            public int versioncode;
            /**
             * A plain string with no preset, null until set, and not checked against versioncode.
             */
            public String updatedes;
            /**
             * Recommendation slot 1 of three. Each slot number has its own link, icon and title
             * fields, all null until set, and each is set separately.
             */
            public String recommend_game_1_link;
            public String recommend_game_1_icon;
            public String recommend_game_1_title;
            public String recommend_game_2_link;
            public String recommend_game_2_icon;
            public String recommend_game_2_title;
            public String recommend_game_3_link;
            public String recommend_game_3_icon;
            public String recommend_game_3_title;
            /**
             * The explicit 0 matches Java's default for an int, so dropping the initializer
             * changes nothing. set_animator_id below behaves the same way.
             */
            public int preview_animator_id = 0;
            public int set_animator_id = 0;

            public String getCategory_game_icon() {
                return category_game_icon;
            }

            public String getCategory_game_link() {
                return category_game_link;
            }

            public String getHomepage_thum_link1() {
                return homepage_thum_link1;
            }

            public String getHomepage_thum_link2() {
                return homepage_thum_link2;
            }

            public String getHomepage_thum_link3() {
                return homepage_thum_link3;
            }

            public String getHomepage_thum_pic1() {
                return homepage_thum_pic1;
            }

            public String getHomepage_thum_pic2() {
                return homepage_thum_pic2;
            }

            public String getHomepage_thum_pic3() {
                return homepage_thum_pic3;
            }

            public int getPreview_animator_id() {
                return preview_animator_id;
            }

            public String getRecommend_game_1_icon() {
                return recommend_game_1_icon;
            }

            public String getRecommend_game_1_link() {
                return recommend_game_1_link;
            }

            public String getRecommend_game_1_title() {
                return recommend_game_1_title;
            }

            public String getRecommend_game_2_icon() {
                return recommend_game_2_icon;
            }

            public String getRecommend_game_2_link() {
                return recommend_game_2_link;
            }

            public String getRecommend_game_2_title() {
                return recommend_game_2_title;
            }

            public String getRecommend_game_3_icon() {
                return recommend_game_3_icon;
            }

            public String getRecommend_game_3_link() {
                return recommend_game_3_link;
            }

            public String getRecommend_game_3_title() {
                return recommend_game_3_title;
            }

            public int getSet_animator_id() {
                return set_animator_id;
            }

            public String getUpdatedes() {
                return updatedes;
            }

            public int getVersioncode() {
                return versioncode;
            }

            public String getWallpaper_game_icon() {
                return wallpaper_game_icon;
            }

            /**
             * Returns the preset URL string unless setWallpaper_game_link has replaced it,
             * including with null.
             */
            public String getWallpaper_game_link() {
                return wallpaper_game_link;
            }

            public void setCategory_game_icon(String category_game_icon) {
                this.category_game_icon = category_game_icon;
            }

            public void setCategory_game_link(String category_game_link) {
                this.category_game_link = category_game_link;
            }

            public void setHomepage_thum_link1(String homepage_thum_link1) {
                this.homepage_thum_link1 = homepage_thum_link1;
            }

            public void setHomepage_thum_link2(String homepage_thum_link2) {
                this.homepage_thum_link2 = homepage_thum_link2;
            }

            public void setHomepage_thum_link3(String homepage_thum_link3) {
                this.homepage_thum_link3 = homepage_thum_link3;
            }

            public void setHomepage_thum_pic1(String homepage_thum_pic1) {
                this.homepage_thum_pic1 = homepage_thum_pic1;
            }

            public void setHomepage_thum_pic2(String homepage_thum_pic2) {
                this.homepage_thum_pic2 = homepage_thum_pic2;
            }

            public void setHomepage_thum_pic3(String homepage_thum_pic3) {
                this.homepage_thum_pic3 = homepage_thum_pic3;
            }

            /**
             * Stores any int with no range check, so negative or zero values pass through
             * unchanged.
             */
            public void setPreview_animator_id(int preview_animator_id) {
                this.preview_animator_id = preview_animator_id;
            }

            public void setRecommend_game_1_icon(String recommend_game_1_icon) {
                this.recommend_game_1_icon = recommend_game_1_icon;
            }

            public void setRecommend_game_1_link(String recommend_game_1_link) {
                this.recommend_game_1_link = recommend_game_1_link;
            }

            public void setRecommend_game_1_title(String recommend_game_1_title) {
                this.recommend_game_1_title = recommend_game_1_title;
            }

            public void setRecommend_game_2_icon(String recommend_game_2_icon) {
                this.recommend_game_2_icon = recommend_game_2_icon;
            }

            public void setRecommend_game_2_link(String recommend_game_2_link) {
                this.recommend_game_2_link = recommend_game_2_link;
            }

            public void setRecommend_game_2_title(String recommend_game_2_title) {
                this.recommend_game_2_title = recommend_game_2_title;
            }

            public void setRecommend_game_3_icon(String recommend_game_3_icon) {
                this.recommend_game_3_icon = recommend_game_3_icon;
            }

            public void setRecommend_game_3_link(String recommend_game_3_link) {
                this.recommend_game_3_link = recommend_game_3_link;
            }

            public void setRecommend_game_3_title(String recommend_game_3_title) {
                this.recommend_game_3_title = recommend_game_3_title;
            }

            public void setSet_animator_id(int set_animator_id) {
                this.set_animator_id = set_animator_id;
            }

            public void setUpdatedes(String updatedes) {
                this.updatedes = updatedes;
            }

            public void setVersioncode(int versioncode) {
                this.versioncode = versioncode;
            }

            public void setWallpaper_game_icon(String wallpaper_game_icon) {
                this.wallpaper_game_icon = wallpaper_game_icon;
            }

            /**
             * Overwrites the preset with whatever is passed, null or empty included. The preset is
             * not restored afterwards.
             */
            public void setWallpaper_game_link(String wallpaper_game_link) {
                this.wallpaper_game_link = wallpaper_game_link;
            }
        }
    }
}
