/*
 * Holds a page of 3D wallpapers. Each DataBean is parceled as flat values, with the three layer
 * strings of its PicturesBean written one after another rather than as a nested object.
 */
package com.norvenor.live.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of 3D parallax wallpapers; ret 0 means success.
 */
public class ThreeDWallpaperItem {
    public int ret;
    public List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * pictures holds the three layer images, back to front; lock is kept on the device only.
     */
    public static class DataBean implements Parcelable {
        public int id;
        public String thumbnail;
        public PicturesBean pictures;
        public boolean lock;

        /**
         * Reads in writeToParcel's order: id, thumbnail, layer1, layer2, layer3, then lock as one
         * byte.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            thumbnail = in.readString();
            pictures = new PicturesBean();
            pictures.layer1 = in.readString();
            pictures.layer2 = in.readString();
            pictures.layer3 = in.readString();
            // Byte 1 means locked; any other value reads as unlocked.
            lock = in.readByte() == 1;
        }

        /**
         * Rebuilds beans from a Parcel; Android looks this field up by the name CREATOR.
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
            // Only id counts: two beans with id 3 and different layers are equal.
            return o instanceof DataBean && ((DataBean) o).id == id;
        }

        @Override
        public int hashCode() {
            // Matches equals, so hashing treats one id as one wallpaper.
            return id;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public PicturesBean getPictures() {
            return pictures;
        }

        public boolean hasLock() {
            return lock;
        }

        public void setLock(boolean lock) {
            this.lock = lock;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A bean with null pictures writes three null strings through an empty PicturesBean.
            // Reading it back gives a PicturesBean whose layer1, layer2 and layer3 are all null,
            // not a null pictures field.
            PicturesBean p = pictures == null ? new PicturesBean() : pictures;
            dest.writeInt(id);
            dest.writeString(thumbnail);
            dest.writeString(p.layer1);
            dest.writeString(p.layer2);
            dest.writeString(p.layer3);
            dest.writeByte((byte) (lock ? 1 : 0));
        }

        /**
         * Has no constructor of its own, so new PicturesBean() starts with three null layers.
         */
        public static class PicturesBean {
            public String layer1, layer2, layer3;

            public String getLayer1() {
                return layer1;
            }

            public String getLayer2() {
                return layer2;
            }

            public String getLayer3() {
                return layer3;
            }
        }
    }
}
