/*
 * Previews one lighting video wallpaper and lets the user apply it through the system
 * live-wallpaper chooser. onCreate builds a local file path from the item's id and preview URL,
 * then checkPermissionsAndDownload and downloadPreview fetch the preview to that path. On success,
 * prepareAndShow creates the VideoPlayerController, records the path in PrefsManager and reveals
 * the surface and the set-wallpaper button. The player field stays null until then, which is why
 * the lifecycle methods and surfaceChanged check it. Back presses track events and may show an
 * interstitial ad, depending on a shared counter.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import ad.mobo.base.AdLog;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdCounters;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;
import com.norvenor.live.wallpapers.mpwallpaper.MPWallpaperService;
import com.norvenor.live.wallpapers.mpwallpaper.VideoPlayerController;
import com.norvenor.live.wallpapers.network.download.DownloadListener;
import com.norvenor.live.wallpapers.network.download.DownloadUtil;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.network.entity.LightingWallpaperItem;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.io.File;

public class LightingPreViewActivity extends BaseAdsActivity implements SurfaceHolder.Callback {
    public LinearLayout loadingLayout;
    public SurfaceView surfaceView;
    public String mediaPath = null;
    public LightingWallpaperItem.DataBean wallpaperData;
    public VideoPlayerController player;
    public LinearLayout setWallpaperLayout;
    public LinearLayout loadFailLayout;
    public ProgressBar progressBar;
    public int position = 0;

    /**
     * Static helper run on download success. It stores the path under the preview key before
     * playback; the set-wallpaper click later stores the same path under the applied key.
     */
    public static void prepareAndShow(LightingPreViewActivity activity) {
        activity.player = new VideoPlayerController(activity, true);

        String path = activity.mediaPath;
        if (!TextUtils.isEmpty(path)) {
            PrefsManager.getInstance().prefs.edit().putString("wallpaper_media_path_preview", path).apply();
        }
        // The controller gets a fresh MediaPlayer before prepareAndStart; surfaceChanged attaches
        // it to the surface once the surface reports its size.
        activity.player.mediaPlayer = new MediaPlayer();
        activity.player.prepareAndStart();
        activity.surfaceView.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadFailLayout.setVisibility(View.GONE);
        activity.setWallpaperLayout.setVisibility(View.VISIBLE);
    }

    /**
     * These keys must match onCreate: wallpaper for the item, position for the index.
     */
    public static void start(Fragment fragment, int requestCode, int position, LightingWallpaperItem.DataBean wallpaperData) {
        Intent intent = new Intent(fragment.getContext(), LightingPreViewActivity.class);
        intent.putExtra("wallpaper", wallpaperData);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, requestCode);
    }

    public final void checkPermissionsAndDownload() {
        // getExternalFilesDir returns null when shared storage is unavailable. When it is
        // available the download starts at once, since the app's own external directory needs no
        // storage permission from API 19 on.
        if (getExternalFilesDir("wallpaper_lighting") != null) {
            downloadPreview();
            return;

        }
        // Only reached when the app's external directory is unavailable; both read and write must
        // already be granted, otherwise they are requested with request code 8.
        if ((ContextCompat.checkSelfPermission(LightingPreViewActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(LightingPreViewActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            // Ask for storage permissions at runtime
            ActivityCompat.requestPermissions(LightingPreViewActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    8);
        } else {
            downloadPreview();
        }
    }

    public final void downloadPreview() {
        // When offline, a toast and the fail view replace the loading view; tv_reload calls
        // checkPermissionsAndDownload again to retry.
        if (DeviceUtils.isNetworkAvailable(LightingPreViewActivity.this)) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadFailLayout.setVisibility(View.GONE);
            // Downloads the preview URL straight to mediaPath, so a later apply refers to the same
            // file the preview plays.
            DownloadUtil.getInstance().downloadFile(wallpaperData.getPreview(), mediaPath, new DownloadListener() {

                @Override
                public void onSuccess(String url, File file) {
                    // Once the user has left, no player is made: nothing would release it.
                    if (!isFinishing()) {
                        prepareAndShow(LightingPreViewActivity.this);
                    }
                }

                @Override
                public void onFailure(String url, String error) {
                    loadingLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(String url, int progress) {
                    progressBar.setProgress(progress);
                }
            });
        } else {
            Toast.makeText(LightingPreViewActivity.this, R.string.fourd_network_error, Toast.LENGTH_SHORT)
                    .show();
            loadingLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void saveThumbnailToPrefs() {
        // The thumbnail value goes to the default shared preferences under the key wallpaper, not
        // to PrefsManager.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LightingPreViewActivity.this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("wallpaper", wallpaperData.getThumbnail());
        editor.apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, with any request code, ends in finish(); only code 9 with RESULT_OK also
        // saves the thumbnail.
        if (requestCode == 8) {
            Log.d("LightingPreViewActivity", "onActivityResult: ");
        }
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            saveThumbnailToPrefs();
        }
        finish();
    }

    @Override
    public void onBackPressed() {

        EventTracker2.getInstance().trackEvent("live_back");
        AdCounters.liveBackCount ++;
        // AdCounters.liveBackCount is static, so it counts back presses across preview screens.
        // With the flag on, even counts leave without an ad: the 1st press tries an ad, the 2nd
        // does not, the 3rd does again. With the flag off every press tries one.
        if(GrayStatus.wallpaper_lighting_list_return_ads && (AdCounters.liveBackCount % 2) == 0) {
            finish();
            return;
        }

        // showIfReady is called before finish, and live_back_show is tracked whether or not an ad
        // was ready.
        InterstitialAdManager.getInstance().showIfReady(this);
        finish();

        EventTracker2.getInstance().trackEvent("live_back_show");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_reload:
                checkPermissionsAndDownload();
                break;

            case R.id.layout_set_wallpaper:
                EventTracker2.getInstance().trackEvent("live_set_wp_click");
                // player is non-null only after a completed download and prepareAndShow, so the
                // applied path is written only for a downloaded file.
                if (player != null) {
                    String path = mediaPath;
                    if (!TextUtils.isEmpty(path)) {
                        PrefsManager.getInstance().prefs.edit().putString("wallpaper_media_path_applied", path).apply();
                    }
                }

                try {
                    // Opens the system chooser with MPWallpaperService preselected; NEW_TASK is
                    // added so the chooser runs in its own task.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(this, MPWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    new FourDActivity().incrementRatingCount();
                    // Result code 101 tells the caller the chooser was opened; the thumbnail is
                    // saved and the activity finishes right after.
                    setResult(101);
                    saveThumbnailToPrefs();
                    finish();


                    AdLog.flush();

                } catch (Exception e) {
                    // If startActivity throws, for example ActivityNotFoundException when nothing
                    // handles the chooser action, the steps after it are skipped and the screen
                    // stays open.
                    Log.d("LightingPreViewActivity", "toWallpaperPreview exception " + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_lighting_preview);

        loadingLayout = findViewById(R.id.layout_loading);
        loadFailLayout = findViewById(R.id.layout_load_fail);
        setWallpaperLayout = findViewById(R.id.layout_set_wallpaper);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_reload).setOnClickListener(this::onClick);
        setWallpaperLayout.setOnClickListener(this::onClick);

        surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);

        Intent intent = getIntent();

        wallpaperData = intent.getParcelableExtra("wallpaper");
        if (wallpaperData != null) {
            // The position defaults to 101 when the extra is missing.
            position = getIntent().getIntExtra("position", 101);
            loadingLayout.setVisibility(View.VISIBLE);
            // Local path: <external files>/<id>/wallpaper<extension of preview url>
            File externalFilesDir = getExternalFilesDir("wallpaper_lighting");
            String path = null;
            if (externalFilesDir != null) {
                String preview = wallpaperData.getPreview();
                if (!TextUtils.isEmpty(preview) && preview.contains(".")) {
                    // The extension is everything from the last dot of the preview URL; for
                    // example, preview .../clip.mp4 with id 12 gives <external
                    // files>/wallpaper_lighting/12/wallpaper.mp4.
                    String extension = preview.substring(preview.lastIndexOf("."));
                    path = externalFilesDir.getPath() + File.separator + wallpaperData.getId()
                            + File.separator + "wallpaper" + extension;
                }
            }
            mediaPath = path;
            // With no path (no external directory, or no dot in the preview URL), no download
            // starts and the loading view stays shown.
            if (!TextUtils.isEmpty(mediaPath)) {
                checkPermissionsAndDownload();
            }
        }

        EventTracker2.getInstance().trackEvent("live_detail_show");

        // On devices with a navigation bar, the set-wallpaper button is lifted by an 80 dp bottom
        // margin.
        if (DeviceUtils.hasNavigationBar(LightingPreViewActivity.this)) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) setWallpaperLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(LightingPreViewActivity.this, 80));
        }

        // Both ad types are preloaded here so that onBackPressed can show an interstitial if one
        // is ready.
        InterstitialAdManager.getInstance().loadAdIfNeeded();
        RewardedVideoAdManager.getInstance().loadAdIfNeeded();
    }

    @Override
    public void onPause() {
        // The player may be null while the download is still running; it is paused before
        // super.onPause.
        if (player != null) {
            player.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Releases the player made by prepareAndShow, if the download got that far.
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 8
                && grantResults.length > 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs on every surface change once a player exists; setDisplay failures are only logged,
        // so a bad surface does not crash the preview.
        if (player != null && player.mediaPlayer != null) {
            try {
                player.mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onResume() {
        // Resumes playback only if a player was created; the download may still be running.
        if (player != null) {
            player.resume();
        }
        super.onResume();
    }

}
