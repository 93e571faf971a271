/*
 * Wraps one SharedPreferences file for the app and is reached as a singleton built from
 * MyApp.instance. Id sets are stored as string sets, and each wallpaper category's list is stored
 * as a Gson JSON string under its own key. Each list read returns a new mutable ArrayList, which
 * is empty when the key is missing or the JSON fails to parse, so callers may edit it without
 * touching the stored copy. The static flags are process-wide state that nothing here saves.
 */
package com.norvenor.live.wallpapers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.network.entity.BeautyWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.LightingWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.ThreeDWallpaperItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's one SharedPreferences store (prefs and preferences are the same object), the unlocked-id
 * sets and the JSON caches of the wallpaper lists.
 */
public class PrefsManager {
    /**
     * These are held in memory only, so each starts false in a new process (appStopped as
     * Boolean.FALSE).
     */
    public static boolean adShowing;
    public static boolean firstRun;
    public static boolean canShowAds;
    public static boolean adsInitialized;
    public static Boolean appStopped = Boolean.FALSE;
    public static boolean adFree;

    private static PrefsManager instance;
    public final SharedPreferences prefs;
    /**
     * This is the same object as prefs, so a write through either one is seen by both.
     */
    public final SharedPreferences preferences;

    public PrefsManager(Context context) {
        prefs = context.getSharedPreferences("wallpaper_prefs", Context.MODE_PRIVATE);
        preferences = prefs;
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances;
     * MyApp.instance must already be set.
     */
    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager(MyApp.instance);
        }
        return instance;
    }

    /**
     * A missing key gives an empty set. Each stored string is parsed with Integer.valueOf, so a
     * non-numeric entry throws NumberFormatException. The returned set is new, so changes to it
     * must be passed back to putIntSet to be kept.
     */
    public Set<Integer> getIntSet(String key) {
        Set<Integer> ids = new HashSet<>();
        for (String id : prefs.getStringSet(key, new HashSet<>())) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    /**
     * Replaces the whole set under the key, for example {3, 17} is stored as {"3", "17"}; apply
     * writes to disk in the background.
     */
    public void putIntSet(String key, Set<Integer> ids) {
        Set<String> values = new HashSet<>();
        for (Integer id : ids) {
            values.add(String.valueOf(id));
        }
        prefs.edit().putStringSet(key, values).apply();
    }

    public Set<Integer> getSet(String key) {
        return getIntSet(key);
    }

    public void putSet(String key, Set<Integer> ids) {
        putIntSet(key, ids);
    }

    /**
     * A missing key passes null to Gson, which returns null. Malformed JSON is caught and printed.
     * Both cases end in an empty list instead of null.
     */
    private <T> List<T> getList(String key, Type type) {
        List<T> list = null;
        try {
            list = new Gson().fromJson(prefs.getString(key, null), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * A null list is written as "null", which getList reads back as an empty list.
     */
    private void putList(String key, List<?> list) {
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }

    public List<ThreeDWallpaperItem.DataBean> getCachedItems() {
        return getList("threed_wallpaper_cache", new WallpaperListTypeToken().getType());
    }

    public void saveCachedItems(List<ThreeDWallpaperItem.DataBean> items) {
        putList("threed_wallpaper_cache", items);
    }

    public List<FourKWallpaperItem.DataBean> getFourKWallpapers() {
        return getList("fourk_wallpaper_cache", new FourKListTypeToken().getType());
    }

    public void saveFourKWallpapers(List<FourKWallpaperItem.DataBean> items) {
        putList("fourk_wallpaper_cache", items);
    }

    public List<BeautyWallpaperItem.DataBean> getBeautyCaches() {
        return getList("beauty_wallpaper_cache", new BeautyListTypeToken().getType());
    }

    public void setBeautyCaches(List<BeautyWallpaperItem.DataBean> items) {
        putList("beauty_wallpaper_cache", items);
    }

    public List<LightingWallpaperItem.DataBean> getLocalWallpapers() {
        return getList("lighting_wallpaper_cache", new LightingListTypeToken().getType());
    }

    public void saveLocalWallpapers(List<LightingWallpaperItem.DataBean> items) {
        putList("lighting_wallpaper_cache", items);
    }
}
