package com.norvenor.live.wallpapers.utils;

import com.google.gson.reflect.TypeToken;
import com.norvenor.live.wallpapers.network.entity.BeautyWallpaperItem;

import java.util.List;

/**
 * Gson type of a cached list of BeautyWallpaperItem items.
 */
public class BeautyListTypeToken extends TypeToken<List<BeautyWallpaperItem.DataBean>> {
}
