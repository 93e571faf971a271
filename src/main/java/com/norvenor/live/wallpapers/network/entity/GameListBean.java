/*
 * An H5 game entry carried in GameBean lists and parceled with them; its four fields are flattened
 * in a fixed order.
 */
package com.norvenor.live.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An H5 game: link is the page the game screen loads. Equality uses id alone.
 */
public class GameListBean implements Parcelable {
    public int id;
    public String name;
    public String thumbnail;
    public String link;

    /**
     * Lets a game be built empty and then filled through its setters.
     */
    public GameListBean() {
    }

    /**
     * Reads in writeToParcel's order (id, name, thumbnail, link), so both sides must change
     * together.
     */
    protected GameListBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        thumbnail = in.readString();
        link = in.readString();
    }

    public static final Creator<GameListBean> CREATOR = new Creator<GameListBean>() {
        @Override
        public GameListBean createFromParcel(Parcel in) {
            return new GameListBean(in);
        }

        @Override
        public GameListBean[] newArray(int size) {
            return new GameListBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        // Two entries with id 12 are equal even if their name or link differ. An entry whose id
        // was never set (0) equals every other such entry.
        return obj instanceof GameListBean && ((GameListBean) obj).id == id;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, so a HashSet holds at most one game per id.
        return id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(thumbnail);
        dest.writeString(link);
    }
}
