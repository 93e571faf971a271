package com.taldatec.mobo;

import java.util.Map;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * House-ad endpoint of the "moboapps" server.
 */
public interface MoboRequest {
    /**
     * Resolved against the Retrofit base URL. Each map entry becomes one query parameter.
     */
    @GET("house_ads")
    Call<MoboAdInfo> getMoboNativeAd(@QueryMap Map<String, String> params);
}
