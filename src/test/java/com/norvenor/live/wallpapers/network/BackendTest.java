/*
 * Calls the backend through Retrofit against the server started by ReplacementServer. page builds
 * the signed query parameters. fourK enqueues the 4K list request and blocks until its callback
 * puts a result into got, which every test reads. The tests cover paging to an empty page, the
 * sign formula, a file download with progress, and the isNetworkError flag.
 */
package com.norvenor.live.wallpapers.network;

import com.norvenor.live.wallpapers.StartApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.norvenor.live.wallpapers.network.download.DownloadListener;
import com.norvenor.live.wallpapers.network.download.DownloadUtil;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import security.mobo.security.SecurityMgr;

/** The app's backend calls against the replacement server, the request sign and the downloads. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Static because it is set in the class-level setup and used by the instance tests.
     */
    static String base;
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Collects callback results in order: data, throwables, progress values, files or flags.
     */
    final List<Object> got = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        base = ReplacementServer.start();
    }


    Map<String, String> page(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", ctx.getPackageName());
        params.put("pageSize", "20");
        params.put("page", Integer.toString(page));
        params.put("tm", System.currentTimeMillis() + "");
        // The sign is computed last, over the other four entries, so it does not cover itself.
        params.put("sign", SecurityMgr.mdEncryption(ctx, params));
        return params;
    }

    List<FourKWallpaperItem.DataBean> fourK(int page) throws InterruptedException {
        // Cleared on each call, so got.get(0) belongs to this request even when a test calls fourK
        // several times.
        got.clear();
        RetrofitNetwork.INSTANCE.getRequest().get4KWallpaper(page(page)).enqueue(new CommonCallback<FourKWallpaperItem>() {
            public void onResponse(FourKWallpaperItem response) { got.add(response.getData()); }
            public void onFailure(Throwable t, boolean isNetworkError) { got.add(t); }
        });
        StartApp.await(() -> !got.isEmpty());
        // If the call failed, the stored Throwable makes this cast throw and the test fails.
        return (List<FourKWallpaperItem.DataBean>) got.get(0);
    }

    @Test
    public void listPagesEndInAnEmptyPage() throws Exception {
        // 25 items at 20 a page: page 1 starts at id 1, page 2 holds 5 items from id 21, and page
        // 3 is empty.
        assertEquals(1, fourK(1).get(0).getId());
        List<FourKWallpaperItem.DataBean> second = fourK(2);
        assertEquals(5, second.size());
        assertEquals(21, second.get(0).getId());
        assertEquals(0, fourK(3).size());
    }

    @Test
    public void signIsTheMd5OfTheSortedParameters() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("tm", "5");
        params.put("page", "2");
        // Keys are upper-cased, sorted and joined as KEY=value with no separator, so tm=5 and
        // page=2 give "PAGE=2TM=5". The signum of 1 keeps the digest positive, and %032x restores
        // any leading zeros of the lower-case hex.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("PAGE=2TM=5".getBytes())));
        assertEquals(md5, SecurityMgr.mdEncryption(ctx, params));
    }

    @Test
    public void downloadLandsInTheFileWithProgress() throws Exception {
        String url = fourK(1).get(0).getPreview();
        File dest = new File(ctx.getExternalFilesDir("wallpaper_4k"), "1/wallpaper.png");
        DownloadUtil.getInstance().downloadFile(url, dest.getPath(), new DownloadListener() {
            public void onSuccess(String url, File file) { got.add(file); }
            public void onFailure(String url, String error) { got.add(error); }
            public void onProgress(String url, int progress) { got.add(progress); }
        });
        // Waits until the last entry is the File, which the success callback adds.
        StartApp.await(() -> got.get(got.size() - 1) instanceof File);
        // The last progress report, just before success, is 100.
        assertEquals(100, got.get(got.size() - 2));
        assertEquals(dest, got.get(got.size() - 1));
        // The saved file is the same size as the served image.
        assertEquals(new File(ReplacementServer.data(), "files/4k_b.png").length(), dest.length());
    }

    @Test
    public void onlyATransportFailureCountsAsNetworkError() throws Exception {
        // The first URL reaches the server but not a known path, so it fails with an HTTP error;
        // nothing listens on port 1, so the second is refused. Both run at once and may finish in
        // either order, so the check below looks only for one true and one false.
        for (String to : new String[]{base + "none/", "http://127.0.0.1:1/"}) {
            new Retrofit.Builder().baseUrl(to).addConverterFactory(GsonConverterFactory.create()).build()
                    .create(com.mimeren.ads.network.LaunRequest.class).get4KWallpaper(page(1))
                    .enqueue(new CommonCallback<FourKWallpaperItem>() {
                        public void onResponse(FourKWallpaperItem response) { got.add(response); }
                        public void onFailure(Throwable t, boolean isNetworkError) { got.add(isNetworkError); }
                    });
        }
        StartApp.await(() -> got.size() == 2);
        assertTrue(got.contains(true) && got.contains(false));
    }
}
