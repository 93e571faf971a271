package ad.mobo.network;

import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands a successful body to {@link #onSuccess}, and HTTP errors, empty bodies
 * and exceptions to {@link #onFailure(Throwable, boolean)}. Nothing is served from a cache here.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    /**
     * This class always passes false for isCache.
     */
    public abstract void onSuccess(boolean isCache, T response);

    public abstract void onFailure(Throwable t, boolean isCache);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx response with a null body counts as a failure. For example, a 204 response reaches
        // onFailure as IOException "http 204".
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(false, response.body());
        } else {
            onFailure(new IOException("http " + response.code()), false);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t, false);
    }
}
