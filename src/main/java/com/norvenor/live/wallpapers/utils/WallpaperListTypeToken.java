package com.norvenor.live.wallpapers.utils;

import com.google.gson.reflect.TypeToken;
import com.norvenor.live.wallpapers.network.entity.ThreeDWallpaperItem;

import java.util.List;

/**
 * Gson type of a cached list of ThreeDWallpaperItem items.
 */
public class WallpaperListTypeToken extends TypeToken<List<ThreeDWallpaperItem.DataBean>> {
}
