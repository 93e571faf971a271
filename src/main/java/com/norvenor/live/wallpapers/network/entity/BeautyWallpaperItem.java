package com.norvenor.live.wallpapers.network.entity;

import java.util.List;

/**
 * A page of beauty wallpapers; they open in the 4K preview.
 */
public class BeautyWallpaperItem {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * lock is kept on the device only.
     */
    public static class DataBean {
        public int id;
        public String preview;
        public String thumbnail;
        public int is_free;
        public List<TagBean> tags;
        public boolean lock;

        public int getId() {
            return id;
        }

        /** The same wallpaper (same id), so a cached copy is replaced rather than added again. */
        @Override
        public boolean equals(Object o) {
            // Only id is compared. hashCode returns id to match, so sets and maps treat items with
            // the same id as one.
            return o instanceof DataBean && ((DataBean) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }

        public String getPreview() {
            return preview;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getIs_free() {
            return is_free;
        }

        public List<TagBean> getTags() {
            return tags;
        }

        public boolean hasLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        /**
         * A tag shown with a wallpaper: its id and its name.
         */
        public static class TagBean {
            public int id;
            public String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
