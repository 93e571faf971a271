/*
 * A game category that can be parceled whole. writeToParcel flattens its fields and every
 * GameListBean in items, and the Parcel constructor reads them back in the same order.
 */
package com.norvenor.live.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A game category with its games.
 */
public class GameBean implements Parcelable {
    public String cate_name;
    public String w_type;
    public int cate_id;
    public String icon;
    public List<GameListBean> items;

    /**
     * Keeps the list it is given, not a copy.
     */
    public GameBean(String cate_name, String w_type, int cate_id, String icon, List<GameListBean> items) {
        this.cate_name = cate_name;
        this.w_type = w_type;
        this.cate_id = cate_id;
        this.icon = icon;
        this.items = items;
    }

    protected GameBean(Parcel in) {
        cate_name = in.readString();
        w_type = in.readString();
        cate_id = in.readInt();
        icon = in.readString();
        // createTypedArrayList rebuilds each game with GameListBean.CREATOR. A null items list was
        // written as a count of -1 and comes back null.
        items = in.createTypedArrayList(GameListBean.CREATOR);
    }

    public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
        @Override
        public GameBean createFromParcel(Parcel in) {
            return new GameBean(in);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };

    public String getCate_name() {
        return cate_name;
    }

    public int getCate_id() {
        return cate_id;
    }

    public List<GameListBean> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cate_name);
        dest.writeString(w_type);
        dest.writeInt(cate_id);
        dest.writeString(icon);
        // writeTypedList writes the list size, then each game's own writeToParcel output.
        dest.writeTypedList(items);
    }
}
