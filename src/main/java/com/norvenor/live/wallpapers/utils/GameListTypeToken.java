package com.norvenor.live.wallpapers.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the pushed game ids saved under game_push_key (a list of ids).
 */
public class GameListTypeToken extends TypeToken<List<Integer>> {
    /**
     * Gson reads List<Integer> from this class's generic superclass.
     */
    public GameListTypeToken(GameCacheManager owner) {
    }
}
