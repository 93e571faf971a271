/*
 * Holds a page of video wallpapers. Each DataBean keeps only id, thumbnail, preview and the
 * device-side lock, and is parceled as those four values.
 */
package com.norvenor.live.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of video wallpapers; ret 0 means success.
 */
public class LightingWallpaperItem {
    public int ret;
    public List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * preview is the video, thumbnail the list image; lock is kept on the device only.
     */
    public static class DataBean implements Parcelable {
        public int id;
        public String thumbnail;
        public String preview;
        public boolean lock;

        /**
         * The only constructor reads from a Parcel, in the order writeToParcel writes: id,
         * thumbnail, preview, then lock as one byte.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            thumbnail = in.readString();
            preview = in.readString();
            lock = in.readByte() == 1;
        }

        /**
         * Android finds this static field by the name CREATOR when it rebuilds beans from a
         * Parcel.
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
            // Only id counts, so a refreshed copy of a wallpaper with a new thumbnail still equals
            // the cached one.
            return o instanceof DataBean && ((DataBean) o).id == id;
        }

        @Override
        public int hashCode() {
            // Matches equals, so hashing groups beans by id.
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getPreview() {
            return preview;
        }

        public boolean hasLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        @Override
        public int describeContents() {
            // Nothing special, such as a file descriptor, is written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(thumbnail);
            dest.writeString(preview);
            // 1 means locked; any other byte reads back as unlocked.
            dest.writeByte((byte) (lock ? 1 : 0));
        }
    }
}
