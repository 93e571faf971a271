package com.norvenor.live.wallpapers.network;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Hands on the body of a response, or a failure; isNetworkError is true only when the request
 * never got an answer, which is when the lists fall back to their cache.
 */
public abstract class CommonCallback<T> implements Callback<T> {

    public abstract void onResponse(T response);

    public abstract void onFailure(Throwable t, boolean isNetworkError);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A null body counts as an HTTP failure, with isNetworkError false.
        if (body == null) {
            onFailure(new HttpException(response), false);
        } else {
            onResponse(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // An IOException means no answer arrived. Any other throwable is not a network error.
        onFailure(t, t instanceof IOException);
    }
}
