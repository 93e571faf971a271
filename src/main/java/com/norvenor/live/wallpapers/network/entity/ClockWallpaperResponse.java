/*
 * Holds a decoded reply: `ret` is an integer status and `data` is a list of clock wallpaper items,
 * both reached through plain accessors.
 */
package com.norvenor.live.wallpapers.network.entity;

import com.norvenor.live.wallpapers.clock.ClockWallpaperItem;

import java.util.List;

public class ClockWallpaperResponse {
    public List<ClockWallpaperItem> data;

    public int ret;

    public List<ClockWallpaperItem> getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public void setData(List<ClockWallpaperItem> data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
