package ad.mobo.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the house-ad ("moboapps") server. The system property "wallpaper.server"
 * replaces the placeholder base URL.
 */
public class ApiClient {
    public static final String BASE_URL = baseUrl(System.getProperty("wallpaper.server", "http://ads.mobo.example/"));

    /**
     * Built once at class load from BASE_URL, so setting the property after that has no effect.
     */
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    static String baseUrl(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
