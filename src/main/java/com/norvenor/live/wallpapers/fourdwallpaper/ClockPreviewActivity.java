/*
 * Takes a clock item from the intent and downloads its five image layers into one directory. Each
 * download reports progress, success or failure on the UI thread. checkDownloadComplete waits
 * until all five have reported. It then shows the reload view if any failed; otherwise it builds a
 * clock view that matches the item's type. updateClock redraws that view and reposts ticker every
 * second; onPause removes the pending tick, and onResume starts the loop again. The set-wallpaper
 * button saves the item through WallpaperClockManager and finishes with result 101.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.clock.AnalogClockWallpaper;
import com.norvenor.live.wallpapers.clock.ClockWallpaperItem;
import com.norvenor.live.wallpapers.clock.ClockWallpaperPaths;
import com.norvenor.live.wallpapers.clock.DateClockWallpaper;
import com.norvenor.live.wallpapers.clock.DayOfWeekClockWallpaper;
import com.norvenor.live.wallpapers.clock.WallpaperClockManager;
import com.norvenor.live.wallpapers.network.download.DownloadListener;
import com.norvenor.live.wallpapers.network.download.DownloadUtil;

import java.io.File;

import ad.mobo.base.AdLog;

/**
 * Downloads the five images of a clock wallpaper, shows the clock ticking, and hands the clock to
 * the clock live wallpaper.
 */
public class ClockPreviewActivity extends BaseAdsActivity implements View.OnClickListener {
    public ClockWallpaperItem item;
    public ClockWallpaperPaths paths;
    public AnalogClockWallpaper clockView;
    public FrameLayout clockLayout;
    public LinearLayout loadingLayout;
    public LinearLayout loadFailLayout;
    public LinearLayout setWallpaperLayout;
    public ProgressBar progressBar;
    /**
     * Runs on the main looper, so posted ticks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task that updateClock posts every second.
     */
    public final ClockPreviewRunnable ticker = new ClockPreviewRunnable(this);
    /**
     * Last reported percent for each of the five downloads, indexed in the same order as the urls
     * array in downloadImages.
     */
    public final int[] progress = new int[5];
    /**
     * downloaded plus failed counts the downloads that have finished; all five are done when the
     * sum reaches progress.length.
     */
    public int downloaded;
    public int failed;

    public static void start(Fragment fragment, int requestCode, ClockWallpaperItem item) {
        Intent intent = new Intent(fragment.getContext(), ClockPreviewActivity.class);
        intent.putExtra("wallpaper", item);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_clock_preview);
        clockLayout = findViewById(R.id.fl_clock);
        loadingLayout = findViewById(R.id.layout_loading);
        loadFailLayout = findViewById(R.id.layout_load_fail);
        setWallpaperLayout = findViewById(R.id.layout_set_wallpaper);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_reload).setOnClickListener(this);
        setWallpaperLayout.setOnClickListener(this);

        // Without an item, the screen closes before any download starts.
        item = getIntent().getParcelableExtra("wallpaper");
        if (item == null) {
            finish();
            return;
        }
        downloadImages();
    }

    public final void downloadImages() {
        // getExternalFilesDir returns null when shared storage is unavailable; the clock images
        // then go under internal storage.
        File dir = getExternalFilesDir("wallpaper_clock");
        String root = (dir != null ? dir : new File(getFilesDir(), "wallpaper_clock")).getPath();
        // Indexes 0 to 4 must line up across urls, names, files and the paths fields: background,
        // dial, hour, minute, second.
        String[] urls = {item.getBg(), item.getClockDial(), item.getHourImg(), item.getMinImg(), item.getSecImg()};
        String[] names = {"bg", "clock_dial", "hour", "minute", "second"};
        String[] files = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            // Each layer's local file path is built from the item id, its url, the directory and
            // its layer name.
            files[i] = AdLog.buildLayerPath(item.getId(), urls[i], root, names[i]);
        }
        paths = new ClockWallpaperPaths();
        paths.backgroundPath = files[0];
        paths.centerPath = files[1];
        paths.hourHandPath = files[2];
        paths.minuteHandPath = files[3];
        paths.secondHandPath = files[4];

        // Reset so that a reload from tv_reload counts all five downloads again.
        downloaded = 0;
        failed = 0;
        loadFailLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < urls.length; i++) {
            // The index tells each listener which progress slot it updates.
            downloadImage(urls[i], files[i], i);
        }
    }

    public final void downloadImage(String url, String path, int index) {
        DownloadUtil.getInstance().downloadFile(url, path, new DownloadListener() {
            @Override
            public void onSuccess(String url, File destFile) {
                // Listener callbacks are moved to the UI thread, so the counters and views are
                // only changed on one thread.
                runOnUiThread(() -> {
                    downloaded++;
                    checkDownloadComplete();
                });
            }

            @Override
            public void onFailure(String url, String message) {
                runOnUiThread(() -> {
                    failed++;
                    checkDownloadComplete();
                });
            }

            @Override
            public void onProgress(String url, int value) {
                runOnUiThread(() -> {
                    progress[index] = value;
                    int sum = 0;
                    for (int p : progress) {
                        sum += p;
                    }
                    // The bar shows the average of the five percents; for 100, 100, 50, 0, 0 the
                    // sum is 250, so the bar shows 50.
                    progressBar.setProgress(sum / progress.length);
                });
            }
        });
    }

    public final void checkDownloadComplete() {
        // Nothing happens until all five downloads have reported, or if the screen is closing. For
        // example, four successes and one failure make five, so the result is shown.
        if (downloaded + failed < progress.length || isFinishing()) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        // A single failure shows the reload view, and the clock is not built.
        if (failed > 0) {
            loadFailLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The item gets the local paths before the clock view is built from it.
        item.setNativeClockPath(paths);
        if (clockView != null) {
            // Removes the clock from an earlier successful load so only one clock sits in the
            // frame.
            clockLayout.removeView(clockView);
        }
        // The item's type selects the clock view: right_date and down_date have their own views,
        // and any other type, including null, gets the analog clock.
        if ("right_date".equals(item.getType())) {
            clockView = new DateClockWallpaper(this, item);
        } else if ("down_date".equals(item.getType())) {
            clockView = new DayOfWeekClockWallpaper(this, item);
        } else {
            clockView = new AnalogClockWallpaper(this, item);
        }
        clockLayout.addView(clockView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setWallpaperLayout.setVisibility(View.VISIBLE);
        // Clears any pending tick so only one redraw loop runs.
        handler.removeCallbacks(ticker);
        updateClock();
    }

    /**
     * Fits the clock to its frame when the frame's size is known or changed, redraws it, and runs
     * again in a second.
     */
    public void updateClock() {
        if (clockView == null) {
            return;
        }
        int width = clockLayout.getWidth();
        int height = clockLayout.getHeight();
        // The frame is 0 by 0 before layout, so the view is fitted on a later tick; it is fitted
        // again only when the frame's size differs from the view's.
        if (width > 0 && height > 0 && (width != clockView.width || height != clockView.height)) {
            clockView.resize(width, height);
        }
        clockView.invalidate();
        // Reposting every 1000 ms keeps the loop going until onPause removes the pending tick.
        handler.postDelayed(ticker, 1000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_reload) {
            downloadImages();
        } else if (id == R.id.layout_set_wallpaper) {
            WallpaperClockManager manager = new WallpaperClockManager(this, false);
            manager.saveAndLaunch(item);
            // The manager was only needed to save and launch; its own redraw loop stops here.
            manager.release();
            new FourDActivity().incrementRatingCount();
            // Result 101 tells the calling fragment that the clock was handed on.
            setResult(101);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clockView != null) {
            // The loop resumes only if a clock was built; the pending tick is removed first so
            // only one loop runs.
            handler.removeCallbacks(ticker);
            updateClock();
        }
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(ticker);
        super.onPause();
    }
}
