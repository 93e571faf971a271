/*
 * Downloads a URL on OkHttp's background thread into a temporary ".part" file beside the
 * destination, then renames it into place. Every progress, success and failure event is posted to
 * the main-thread handler. Callers share one instance and its client.
 */
package com.norvenor.live.wallpapers.network.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file, creating its folders; the file appears only once it is complete.
 */
public class DownloadUtil {
    private static final DownloadUtil instance = new DownloadUtil();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadUtil getInstance() {
        return instance;
    }

    public void downloadFile(final String url, final String destPath, final DownloadListener listener) {
        if (url == null || destPath == null) {
            // This immediate failure is posted like every other event, so it too reaches the
            // listener on the main thread.
            handler.post(() -> listener.onFailure(url, "no url or path"));
            return;
        }
        Request request;
        try {
            // OkHttp rejects a malformed or non-HTTP URL here with IllegalArgumentException.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            handler.post(() -> listener.onFailure(url, e.getMessage()));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onFailure(url, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(destPath);
                // Writing to destPath plus ".part" and renaming afterwards keeps an incomplete
                // file from ever sitting under destPath.
                File part = new File(destPath + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server gives no length.
                    long total = body.contentLength(), done = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // With total 20000, progress is 40 after 8192 bytes, 81 after 16384
                            // and 100 at 20000; an unknown length keeps it at 0. Because only
                            // changes are posted, there are at most 101 events.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                handler.post(() -> listener.onProgress(url, progress));
                            }
                        }
                    }
                    if (!part.renameTo(file)) throw new IOException("cannot write " + destPath);
                    // Covers a body whose length was unknown, so the listener still sees 100
                    // before onSuccess.
                    if (last != 100) handler.post(() -> listener.onProgress(url, 100));
                    handler.post(() -> listener.onSuccess(url, file));
                } catch (IOException e) {
                    // Removes a partial file after an HTTP error, a read or write error, or a
                    // failed rename.
                    part.delete();
                    handler.post(() -> listener.onFailure(url, e.getMessage()));
                }
            }
        });
    }
}
