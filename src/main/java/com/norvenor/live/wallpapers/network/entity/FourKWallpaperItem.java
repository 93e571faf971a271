/*
 * Holds one page of 4K wallpapers as the server returns it. Each DataBean can be written to a
 * Parcel, so it can go into an Intent or Bundle together with its device-side lock flag.
 */
package com.norvenor.live.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of 4K still wallpapers; ret 0 means success.
 */
public class FourKWallpaperItem {
    public int ret;
    public List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * preview is the full image, thumbnail the list image; lock is kept on the device only.
     */
    public static class DataBean implements Parcelable {
        public int id;
        public String thumbnail;
        public String preview;
        public int is_free;
        public String title;
        public int cnt_like;
        public boolean lock;

        /**
         * Lets a bean be built empty and then filled through the setters.
         */
        public DataBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: id, thumbnail, preview,
         * is_free, title, cnt_like, lock. Adding or reordering a field on one side without the
         * other shifts every later read.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            thumbnail = in.readString();
            preview = in.readString();
            is_free = in.readInt();
            title = in.readString();
            cnt_like = in.readInt();
            // lock travels as one byte, 1 for true and 0 for false; any other byte reads as false.
            lock = in.readByte() == 1;
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild beans, and arrays of
         * them, from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getId() {
            return id;
        }

        /** The same wallpaper (same id), so a cached copy is replaced rather than added again. */
        @Override
        public boolean equals(Object o) {
            // Only id counts: two beans with id 7 but different titles or lock flags are equal.
            return o instanceof DataBean && ((DataBean) o).id == id;
        }

        @Override
        public int hashCode() {
            // Matches equals, so hash sets and maps also treat one id as one wallpaper.
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCnt_like(int cnt_like) {
            this.cnt_like = cnt_like;
        }

        public boolean hasLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so there are no special contents to flag.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(thumbnail);
            dest.writeString(preview);
            dest.writeInt(is_free);
            dest.writeString(title);
            dest.writeInt(cnt_like);
            dest.writeByte((byte) (lock ? 1 : 0));
        }
    }
}
