/*
 * Enum singleton that builds one shared Retrofit instance when INSTANCE is first initialized, then
 * lazily creates a LaunRequest API proxy from it; getRequest depends on the static retrofit field
 * that the constructor sets.
 */
package com.mimeren.ads.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum  RetrofitNetwork {
    INSTANCE;
    public static Retrofit retrofit;
    public volatile static LaunRequest request = null;

    RetrofitNetwork(){
        init();
    }

    private void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置超时时间
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);

        // Every call made through the proxy gets 10-second connect, read and write timeouts.
        // Callbacks run on the main thread. The base URL comes from the wallpaper.server system
        // property, falling back to the default host.
        OkHttpClient client = builder.build();

        // Platform.PLATFORM is not accessible: its Android callback executor (the main thread) is set directly.
        retrofit = new Retrofit.Builder()
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(client)
                .baseUrl(System.getProperty("wallpaper.server", "http://api.adservice.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public LaunRequest getRequest() {
        if (request == null) {
            synchronized (LaunRequest.class) {
                request = retrofit.create(LaunRequest.class);
            }
        }
        return request;
    }
}
