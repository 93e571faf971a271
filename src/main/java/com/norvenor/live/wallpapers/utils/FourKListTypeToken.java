package com.norvenor.live.wallpapers.utils;

import com.google.gson.reflect.TypeToken;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;

import java.util.List;

/**
 * Gson type of a cached list of FourKWallpaperItem items.
 */
public class FourKListTypeToken extends TypeToken<List<FourKWallpaperItem.DataBean>> {
}
