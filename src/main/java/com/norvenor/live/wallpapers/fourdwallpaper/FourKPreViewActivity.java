/*
 * Shows one 4K wallpaper item, passed as a Parcelable extra, as a full-screen preview. onCreate
 * builds the local download path under the app's external files directory and, when one exists,
 * starts the download through checkPermissionAndDownload. The download callbacks switch between
 * the loading, failure and set-wallpaper layouts. Tapping set decodes the downloaded file, hands
 * it to WallpaperManager, and finishes. Back presses and activity results also finish, and gray
 * flags with a shared counter decide whether an interstitial is shown first.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.CollectionUtils;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdCounters;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;
import com.norvenor.live.wallpapers.network.download.DownloadListener;
import com.norvenor.live.wallpapers.network.download.DownloadUtil;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;
import ad.mobo.base.AdLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FourKPreViewActivity extends BaseAdsActivity {

    public ImageView previewImage;
    public LinearLayout loadingLayout;
    public LinearLayout loadFailLayout;
    public LinearLayout setWallpaperLayout;
    public ProgressBar progressBar;
    /**
     * Stays null when the extra is missing. In that case nothing is downloaded and the loading
     * layout is never shown.
     */
    public FourKWallpaperItem.DataBean wallpaperItem;
    /**
     * Holds one path of the form <files dir>/wallpaper_4k/<id>/wallpaper<ext>. The list itself is
     * null when the external files directory is unavailable.
     */
    public List<String> localPaths;
    /**
     * Defaults to 101 when the launch carries no position extra.
     */
    public int itemPosition;

    /**
     * Starts with startActivityForResult on the fragment, so the result is delivered back to that
     * fragment.
     */
    public static void start(Fragment fragment, int requestCode,int position, FourKWallpaperItem.DataBean wallpaperItem) {
        Intent intent = new Intent(fragment.getContext(), FourKPreViewActivity.class);
        intent.putExtra("wallpaper", wallpaperItem);
        intent.putExtra("position",position);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_4k_preview);

        previewImage = findViewById(R.id.iv_image);
        loadingLayout = findViewById(R.id.layout_loading);
        loadFailLayout = findViewById(R.id.layout_load_fail);
        setWallpaperLayout = findViewById(R.id.layout_set_wallpaper);
        progressBar = findViewById(R.id.progress_bar);

        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_reload).setOnClickListener(this::onClick);
        setWallpaperLayout.setOnClickListener(this::onClick);

        Intent intent = getIntent();
        wallpaperItem = intent.getParcelableExtra("wallpaper");
        if (wallpaperItem != null) {
            itemPosition = intent.getIntExtra("position",101);
            loadingLayout.setVisibility(View.VISIBLE);
            localPaths = getLocalPaths(getExternalFilesDir("wallpaper_4k"), wallpaperItem);
            // The download starts only for a non-empty path list. With a null list the loading
            // layout stays visible and no request is made.
            if (!CollectionUtils.isEmpty(localPaths)) {
                checkPermissionAndDownload();
            }
        }
        EventTracker2.getInstance().trackEvent("k4_detail_show");
        // On devices with a navigation bar, the set button gets an 80 dp bottom margin so it sits
        // above that bar.
        if (DeviceUtils.hasNavigationBar(this)) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) setWallpaperLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(this, 80.0F));
        }
        // Preloads both ad types so they are ready by the time back or set is pressed.
        InterstitialAdManager.getInstance().loadAdIfNeeded();
        RewardedVideoAdManager.getInstance().loadAdIfNeeded();
    }

    /**
     * When the app-specific directory is available, the download starts at once; storage
     * permissions are not needed for that directory. Otherwise both storage permissions are
     * checked, and a request is made with code 8 if either is missing.
     */
    public final void checkPermissionAndDownload() {
        if (getExternalFilesDir("wallpaper_4k") != null) {
            downloadPreview();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
        } else {
            downloadPreview();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant of both permissions starts the download.
        if (requestCode == 8 && grantResults.length > 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.d("FourKPreViewActivity", "permission granted");
                downloadPreview();
            }
        }
    }

    public final void downloadPreview() {
        // Without network, a toast appears and the failure layout is shown. Its reload button
        // calls checkPermissionAndDownload again.
        if (DeviceUtils.isNetworkAvailable(this)) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadFailLayout.setVisibility(View.GONE);
            // Downloads the preview URL to the first local path; progress values are passed
            // straight to the progress bar.
            DownloadUtil.getInstance().downloadFile(wallpaperItem.getPreview(), localPaths.get(0), new DownloadListener() {
                @Override
                public void onProgress(String url, int progress) {
                    progressBar.setProgress(progress);
                }

                @Override
                public void onSuccess(String url, File file) {
                    // On success Glide shows the local file, and showPreviewLayout is posted with
                    // runOnUiThread. Any exception is swallowed, which leaves the loading layout
                    // visible.
                    if (localPaths.size() != 0) {
                        try {
                            Glide.with(FourKPreViewActivity.this).load(localPaths.get(0)).into(previewImage);
                            runOnUiThread(() -> showPreviewLayout());
                        } catch (Exception e) {

                        }
                    }
                }

                @Override
                public void onFailure(String url, String reason) {
                    loadingLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Toast.makeText(this, R.string.fourd_network_error, Toast.LENGTH_SHORT).show();
            loadingLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both status layouts and reveals the set-wallpaper button; it is only reached after a
     * successful download.
     */
    public void showPreviewLayout() {
        loadingLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);
        setWallpaperLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9 with RESULT_OK stores the preview URL under "wallpaper" in the default
        // prefs. Every result, including a cancel, finishes the screen.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("wallpaper", wallpaperItem.getPreview());
            editor.apply();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        EventTracker2.getInstance().trackEvent("k4_back");
        // AdCounters.fourKBackCount is static, so it counts backs across every preview opened.
        // With wallpaper_4k_list_return_ads on, the first back (count 1) tries an ad and the
        // second (count 2) finishes without one. With that flag off, every back tries an ad.
        if (GrayStatus.wallpaper_4k_detail_back) {
            AdCounters.fourKBackCount ++;
            if (GrayStatus.wallpaper_4k_list_return_ads && AdCounters.fourKBackCount %2 == 0) {
                finish();
            } else {
                // The ad is requested before finish; showIfReady shows nothing when no ad is
                // loaded.
                InterstitialAdManager.getInstance().showIfReady(this);
                this.finish();
                EventTracker2.getInstance().trackEvent("k4_back_show");
            }
        } else {
            this.finish();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                checkPermissionAndDownload();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_set_wallpaper:
                EventTracker2.getInstance().trackEvent("k4_set_wp_click");
                // Returns silently when the file has not been downloaded yet, for example while
                // loading is still in progress.
                File file = getWallpaperFile();
                if (file == null) {
                    return;
                }
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                try {
                    Log.d("FourKPreViewActivity", "background set start");
                    // A null decode falls back to passing the raw file stream. Otherwise the
                    // bitmap is re-encoded as JPEG at quality 100 and passed from memory.
                    Bitmap bitmap = AdLog.decodeBitmap(this, file);
                    if (bitmap == null) {
                        // The file size in bytes, divided by 1024 logs it in KB, for example
                        // 2,097,152 bytes is logged as 2048.
                        int size = (int) (file.length() / 1024);
                        Log.d("FourKPreViewActivity", "toWallpaperPreview: " + size);
                        // try-with-resources closes the file stream even if setStream throws.
                        try (InputStream inputStream = new FileInputStream(file)) {
                            wallpaperManager.setStream(inputStream);
                        }
                    } else {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The decoded bitmap and its encoded bytes are both held in memory here,
                        // which is why OutOfMemoryError is caught below.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        ByteArrayInputStream byteStream = new ByteArrayInputStream(stream.toByteArray());
                        wallpaperManager.setStream(byteStream);
                    }
                    // The toast and finish run only after setStream returns. On any caught error
                    // the trace is printed and the screen stays open.
                    Toast.makeText(this,"Desktop wallpaper is set successfully",Toast.LENGTH_SHORT).show();
                    finish();
                    AdLog.logSetSuccess();
                    Log.d("FourKPreViewActivity", "background set end ");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns null when the preview file does not exist on disk yet.
     */
    private File getWallpaperFile() {
        File file = new File(localPaths.get(0));
        if (!file.exists()) {
            Log.w("FourKPreViewActivity", "getWallpaperFile: files == null");
            return null;
        }
        Log.d("FourKPreViewActivity", "file " + file.getPath());
        return file;
    }


    /**
     * Returns null for a null directory; otherwise a one-element list whose entry is null when the
     * preview URL has no dot.
     */
    private List<String> getLocalPaths(File directory, FourKWallpaperItem.DataBean item) {
        if (directory == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        String downloadPath = directory.getPath();

        int itemId = item.getId();
        String previewUrl = item.getPreview();
        String previewPath = getLocalPath(previewUrl, downloadPath, "wallpaper", itemId);
        paths.add(previewPath);
        return paths;
    }

    /**
     * The suffix runs from the last dot of the whole URL. For example, ".../abc.jpg" with id 42
     * and directory D gives D/42/wallpaper.jpg. An empty URL, or one without a dot, gives null.
     */
    private String getLocalPath(String originPath, String directoryPath, String fileName, int itemId) {
        if (!TextUtils.isEmpty(originPath) && originPath.contains(".")) {
            String postfix = originPath.substring(originPath.lastIndexOf("."));
            return directoryPath + File.separator + itemId + File.separator + fileName + postfix;
        } else {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
