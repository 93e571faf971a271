package com.norvenor.live.wallpapers.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvenor.live.wallpapers.MyApp;
import com.norvenor.live.wallpapers.network.entity.GameBean;
import com.norvenor.live.wallpapers.network.entity.GameListBean;

import java.util.List;

/**
 * The game tab's store: the cached game categories (game_category_cache), the user's My Game list
 * (my_game_live_preset_data, newest first) and the ids of the games pushed so far (game_push_key),
 * each as Gson JSON.
 */
public class GameCacheManager {
    private static GameCacheManager instance;
    public final SharedPreferences prefs;

    public GameCacheManager(Context context) {
        // A file separate from wallpaper_prefs, so clearing one leaves the other intact.
        prefs = context.getSharedPreferences("game_cache", Context.MODE_PRIVATE);
    }

    public static synchronized GameCacheManager getInstance() {
        if (instance == null) {
            // MyApp.instance must be set before the first call, or the constructor fails on a null
            // context.
            instance = new GameCacheManager(MyApp.instance);
        }
        return instance;
    }

    /** The cached categories, or null when none are cached. */
    public List<GameBean> getCachedGames() {
        // Gson returns null for a missing key. Malformed JSON throws here, because nothing catches
        // it.
        return new Gson().fromJson(prefs.getString("game_category_cache", null),
                new TypeToken<List<GameBean>>() {}.getType());
    }

    public void saveCachedGames(List<GameBean> games) {
        // apply() writes to disk asynchronously, but a read made straight after already sees the
        // new value.
        prefs.edit().putString("game_category_cache", new Gson().toJson(games)).apply();
    }

    /** The games the user played, newest first, or null before the first one. */
    public List<GameListBean> getMyGames() {
        return new Gson().fromJson(prefs.getString("my_game_live_preset_data", null),
                new TypeToken<List<GameListBean>>() {}.getType());
    }

    public void savePushedGameIds(List<Integer> ids) {
        prefs.edit().putString("game_push_key", new Gson().toJson(ids)).apply();
    }
}
