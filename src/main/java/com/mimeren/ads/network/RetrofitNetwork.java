package com.mimeren.ads.network;

import g.F;

import java.util.concurrent.TimeUnit;

import retrofit2.Platform;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single-instance enum, so the client and Retrofit are built once, when INSTANCE is first touched.
 */
public enum  RetrofitNetwork {
    INSTANCE;
    public static Retrofit retrofit;
    public volatile static LaunRequest request = null;

    RetrofitNetwork(){
        init();
    }

    private void init() {
        F.a_2 builder = new F.a_2();
        // 设置超时时间
        builder.b(10L, TimeUnit.SECONDS);
        builder.a(10L, TimeUnit.SECONDS);
        builder.c(10L, TimeUnit.SECONDS);

        F client = builder.a();

        retrofit = new Retrofit.Builder(Platform.PLATFORM)
                .client(client)
                .baseUrl("http://api.adservice.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The null check and the create call are not repeated inside the lock, so two threads can each
     * create a LaunRequest; the last write wins.
     */
    public LaunRequest getRequest() {
        if (request == null) {
            synchronized (LaunRequest.class) {
                request = retrofit.create(LaunRequest.class);
            }
        }
        return request;
    }
}
