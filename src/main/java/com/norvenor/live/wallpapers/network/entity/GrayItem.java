package com.norvenor.live.wallpapers.network.entity;

import java.util.List;

/**
 * Feature flags from the server: each item names a GrayStatus field in tag.
 */
public class GrayItem {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String tag;
        /**
         * The value for the GrayStatus field that tag names.
         */
        public boolean status;

        public String getTag() {
            return tag;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
