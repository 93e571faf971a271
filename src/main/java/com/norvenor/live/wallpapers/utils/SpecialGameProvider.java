package com.norvenor.live.wallpapers.utils;

import com.norvenor.live.wallpapers.network.entity.GameListBean;

/**
 * The special entries of the My Game row: the recent (id -100), preload (id -101) and custom
 * (id -102) games. The adapters mark them, and the game screen treats them as already saved.
 * Each slot is empty until a game is put in it.
 */
public class SpecialGameProvider {
    private static SpecialGameProvider instance;
    public GameListBean recentGame;
    public GameListBean preloadGame;
    public GameListBean customGame;

    /**
     * One shared instance per process. A game put in a slot is seen by every caller until it is
     * replaced.
     */
    public static synchronized SpecialGameProvider getInstance() {
        if (instance == null) {
            instance = new SpecialGameProvider();
        }
        return instance;
    }

    public GameListBean getRecentGame() {
        return recentGame;
    }

    public GameListBean getPreloadGame() {
        return preloadGame;
    }

    public GameListBean getCustomGame() {
        return customGame;
    }
}
