/*
 * Retrofit builds a proxy of this interface; each method returns an unsent Call that the caller
 * executes or enqueues, and the body is decoded into the named entity or list type by the Retrofit
 * instance's converter.
 */
package com.mimeren.ads.network;

import com.norvenor.live.wallpapers.network.entity.BeautyWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.ClockWallpaperResponse;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.GameBean;
import com.norvenor.live.wallpapers.network.entity.GameListBean;
import com.norvenor.live.wallpapers.network.entity.GrayItem;
import com.norvenor.live.wallpapers.network.entity.GrayTimeItem;
import com.norvenor.live.wallpapers.network.entity.LightingWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.ThreeDWallpaperItem;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The app backend's requests; each sends its parameter map as the query string.
 */
public interface LaunRequest {
    /**
     * The relative path resolves against the Retrofit base URL. Retrofit rejects a null map, or a
     * null key or value inside it, when the request is built.
     */
    @GET("switch/config")
    Call<GrayItem> getSwitchConfig(@QueryMap Map<String, String> params);

    /**
     * This request sends no query parameters.
     */
    @GET("switch/time")
    Call<GrayTimeItem> getSwitchTime();

    /**
     * This endpoint and game/push differ only by path and decode into the same list element type.
     */
    @GET("game/category")
    Call<List<GameListBean>> listGameCategory(@QueryMap Map<String, String> params);

    @GET("game/push")
    Call<List<GameListBean>> listGamePushCategory(@QueryMap Map<String, String> params);

    @GET("game/wallpaper")
    Call<List<GameBean>> listGameWallpaper(@QueryMap Map<String, String> params);

    @GET("wallpaper/clock")
    Call<ClockWallpaperResponse> getClockWallpaper(@QueryMap Map<String, String> params);

    @GET("wallpaper/beauty")
    Call<BeautyWallpaperItem> getBeautyWallpaper(@QueryMap Map<String, String> params);

    @GET("wallpaper/4k")
    Call<FourKWallpaperItem> get4KWallpaper(@QueryMap Map<String, String> params);

    @GET("wallpaper/4d")
    Call<ThreeDWallpaperItem> get4DWallpaper(@QueryMap Map<String, String> params);

    @GET("wallpaper/lighting")
    Call<LightingWallpaperItem> getLightingWallpaper(@QueryMap Map<String, String> params);
}
