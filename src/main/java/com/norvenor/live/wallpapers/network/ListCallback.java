package com.norvenor.live.wallpapers.network;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Hands on a non-null list, or a failure for a transport error, an HTTP error or an empty body.
 */
public abstract class ListCallback<T> implements Callback<List<T>> {

    public abstract void onResponse(List<T> list);

    public abstract void onFailure(Throwable t);

    @Override
    public void onResponse(Call<List<T>> call, Response<List<T>> response) {
        List<T> body = response.body();
        // Retrofit gives a null body for an error status or an empty response.
        if (body == null) {
            onFailure(new HttpException(response));
        } else {
            onResponse(body);
        }
    }

    @Override
    public void onFailure(Call<List<T>> call, Throwable t) {
        // Transport errors are passed on as they are.
        onFailure(t);
    }
}
