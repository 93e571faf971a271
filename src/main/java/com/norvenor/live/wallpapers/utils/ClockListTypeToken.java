package com.norvenor.live.wallpapers.utils;

import com.google.gson.reflect.TypeToken;
import com.norvenor.live.wallpapers.clock.ClockWallpaperItem;

import java.util.List;

/**
 * Gson type of the cached clock list (key_clock_local_data), read through the given PrefsManager.
 */
public class ClockListTypeToken extends TypeToken<List<ClockWallpaperItem>> {
    /**
     * Gson reads List<ClockWallpaperItem> from this class's generic superclass.
     */
    public ClockListTypeToken(PrefsManager owner) {
    }
}
