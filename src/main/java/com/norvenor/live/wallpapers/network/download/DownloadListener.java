package com.norvenor.live.wallpapers.network.download;

import java.io.File;

/**
 * Events of one DownloadUtil download, all on the main thread; progress runs 0..100.
 */
public interface DownloadListener {
    void onSuccess(String url, File file);

    void onFailure(String url, String error);

    /**
     * Sent only when the value changes. It stays 0 for an unknown length, and 100 always comes
     * before onSuccess.
     */
    void onProgress(String url, int progress);
}
