/*
 * Previews one 3D wallpaper passed in the intent and lets the user set it as the live wallpaper.
 * onCreate builds three local file paths under the app's wallpaper_3d directory and, when they
 * exist, starts one download per layer. Each download callback sets a bit in downloadedMask or
 * failedMask and calls checkDownloadComplete. That method acts only once all three bits are
 * accounted for: it either hands the paths to the GL renderer or shows the failure layout. When
 * the renderer reports ready, showPreviewLayout reveals the set-wallpaper button. That button
 * saves the paths and mode to preferences and opens the system live wallpaper chooser for
 * LiveWallpaperService.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ad.mobo.base.AdLog;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdCounters;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;
import com.norvenor.live.wallpapers.glwallpaper.GLRenderer;
import com.norvenor.live.wallpapers.glwallpaper.GLWallpaperController;
import com.norvenor.live.wallpapers.glwallpaper.LiveWallpaperService;
import com.norvenor.live.wallpapers.network.download.DownloadListener;
import com.norvenor.live.wallpapers.network.download.DownloadUtil;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.network.entity.ThreeDWallpaperItem;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThreeDPreViewActivity extends BaseAdsActivity implements View.OnClickListener{
    public GLSurfaceView surfaceView;
    public GLWallpaperController renderer;
    public LinearLayout loadingLayout;
    public ProgressBar progressBar;

    public LinearLayout loadFailLayout;
    public LinearLayout setWallpaperLayout;

    public List<String> layerPaths;
    /**
     * Latest progress per layer, keyed by index 0 to 2; cleared at the start of each download
     * round.
     */
    public SparseIntArray layerProgress = new SparseIntArray(3);

    /**
     * Bit i is set when layer i downloads; failedMask does the same for failures. A value of 7
     * means bits 0, 1 and 2 are all set.
     */
    public int downloadedMask = 0;
    public int failedMask = 0;
    /**
     * Set by onBackPressed; once it is set, checkDownloadComplete still resets the masks but
     * leaves the views alone.
     */
    public boolean exiting;

    public ThreeDWallpaperItem.DataBean wallpaper;
    /**
     * Read from the intent; 101 when the extra is missing.
     */
    public int position;

    /**
     * This class never reassigns either mode, so both stay NONE. Their ordinals go into event
     * names, and selectedMode is also saved as a preference.
     */
    public GLWallpaperController.ScaleMode currentMode = GLWallpaperController.ScaleMode.NONE;
    public GLWallpaperController.ScaleMode selectedMode = GLWallpaperController.ScaleMode.NONE;

    /**
     * Called after every layer result. Nothing happens until each of the three bits is in one mask
     * or the other, and then any failure selects the failure branch. For example, if layers 0 and
     * 2 succeed and layer 1 fails, downloadedMask is 5 and failedMask is 2. Their OR is 7, but
     * downloadedMask is not 7, so the failure layout shows.
     */
    public static void checkDownloadComplete(ThreeDPreViewActivity activity) {
        if ((activity.downloadedMask | activity.failedMask) == 7) {
            //下载完毕
            if (activity.downloadedMask == 7) {
                // 确保所有图片下载完成
                activity.progressBar.setProgress(activity.progressBar.getMax());
                Log.d("ThreeDPreViewActivity", "download all success");

                // The masks are cleared before the exiting check, so a later reload starts
                // counting from zero.
                activity.downloadedMask = 0;
                activity.failedMask = 0;

                if (activity.exiting) {
                    return;
                }

                Log.d("ThreeDPreViewActivity", "toWallpaperPreview");

                if (activity.wallpaper != null) {
                    activity.surfaceView.setVisibility(View.VISIBLE);
                    GLRenderer glRenderer = activity.renderer.glRenderer;
                    if (glRenderer != null) {
                        // Paths and scale mode are set on the renderer before resume so that it
                        // draws the downloaded layers; the loading layout stays up until the
                        // renderer calls showPreviewLayout.
                        glRenderer.layerPaths = activity.layerPaths;
                        glRenderer.setScaleMode(activity.currentMode);
                    }
                    activity.renderer.resume();
                    // With ordinals 2 and 1, for example, the event name would be
                    // preview_action_pre_2_set_1.
                    EventTracker2.getInstance().logEvent(String.format("preview_action_pre_%s_set_%s",
                            activity.currentMode.ordinal(), activity.selectedMode.ordinal()));
                }
            } else {
                // 下载失败
                Log.d("ThreeDPreViewActivity", "download all fail");

                activity.downloadedMask = 0;
                activity.failedMask = 0;
                if (activity.exiting) {
                    return;
                }
                activity.loadingLayout.setVisibility(View.GONE);
                activity.loadFailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Started for a result; toWallpaperPreview answers with result code 101.
     */
    public static void start(Fragment fragment, int requestCode, int position, ThreeDWallpaperItem.DataBean wallpaperBean) {
        Intent intent = new Intent(fragment.getContext(), ThreeDPreViewActivity.class);
        intent.putExtra("wallpaper", wallpaperBean);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(true);
        setContentView(R.layout.activity_preview);

        try {
            GLWallpaperController.ScaleMode.values();
            throw null;
        } catch (Throwable throwable) {
            Log.w("liveMode", "set mode ex " + throwable.getMessage());
        }

        EventTracker2.getInstance().logEvent("d3_detail_show");
        surfaceView = findViewById(R.id.surface_view);
        loadingLayout = findViewById(R.id.layout_loading);
        loadFailLayout = findViewById(R.id.layout_load_fail);
        setWallpaperLayout = findViewById(R.id.layout_set_wallpaper);
        setWallpaperLayout.setOnClickListener(this);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_reload).setOnClickListener(this);

        // Lifts the set-wallpaper button 80 dp above the bottom when the device has a navigation
        // bar.
        if (DeviceUtils.hasNavBar(this)) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) setWallpaperLayout.getLayoutParams();
            lp.setMargins(0, 0, 0, DeviceUtils.dpToPx(this, 80.0F));
        }

        Intent intent = getIntent();
        wallpaper = intent.getParcelableExtra("wallpaper");
        if (wallpaper != null) {
            position = intent.getIntExtra("position", 101);
            // The renderer receives showPreviewLayout as its ready callback.
            renderer = new GLWallpaperController(this, surfaceView, this::showPreviewLayout);
            ArrayList<String> paths = null;
            // paths stays null when external storage or the pictures are missing; in that case no
            // download starts and the loading layout remains.
            File external3DDir = getExternalFilesDir("wallpaper_3d");
            if (external3DDir != null) {
                ThreeDWallpaperItem.DataBean.PicturesBean pictures = wallpaper.getPictures();
                if (pictures != null) {
                    String rootPath = external3DDir.getPath();
                    paths = new ArrayList<>(3);
                    paths.add(AdLog.buildLayerPath(wallpaper.getId(), pictures.getLayer1(), rootPath, "layer1"));
                    paths.add(AdLog.buildLayerPath(wallpaper.getId(), pictures.getLayer2(), rootPath, "layer2"));
                    paths.add(AdLog.buildLayerPath(wallpaper.getId(), pictures.getLayer3(), rootPath, "layer3"));
                }
            }
            layerPaths = paths;
            if (!CollectionUtils.isEmpty(layerPaths)) {
                checkStoragePermission();
            }
        }

        // Preloads both ad types so that onBackPressed can show an interstitial.
        InterstitialAdManager.getInstance().loadAdIfNeeded();
        RewardedVideoAdManager.getInstance().loadAdIfNeeded();
    }

    public void showPreviewLayout() {
        // Posted to the UI thread so the renderer can call this from any thread.
        runOnUiThread(() -> {
            loadingLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            setWallpaperLayout.setVisibility(View.VISIBLE);
        });
    }

    public final void checkStoragePermission() {
        // When the app-specific directory is available, the download starts with no permission
        // request; the permission path is reached only when that directory is null.
        if (getExternalFilesDir("wallpaper_3d") != null) {
            downloadLayers();
            return;
        }
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            downloadLayers();
        } else {
            // Request code 8 is matched in onRequestPermissionsResult, which starts the download
            // on a grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 8) {
            // Both permissions must be granted; a denial leaves the current layout in place with
            // nothing downloading.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.d("ThreeDPreViewActivity", "permission granted");
                downloadLayers();
            }
        }
    }

    public final void downloadLayers() {
        // Without a network the failure layout shows at once, so the user can retry with
        // tv_reload.
        if (!DeviceUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.fourd_network_error, Toast.LENGTH_SHORT).show();
            loadingLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
            return;
        }

        loadFailLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // Clearing progress keeps values from an earlier round out of the average.
        layerProgress.clear();
        ThreeDWallpaperItem.DataBean.PicturesBean picturesBean = wallpaper.getPictures();

        // Indices 0 to 2 match the bits in the masks and the keys in layerProgress.
        downloadLayer(picturesBean.getLayer1(), 0);
        downloadLayer(picturesBean.getLayer2(), 1);
        downloadLayer(picturesBean.getLayer3(), 2);
    }

    public final void downloadLayer(String downloadUrl, final int index) {
        // Guards against a path list with fewer than three entries.
        if (layerPaths.size() <= index) {
            return;
        }

        DownloadUtil.getInstance().downloadFile(downloadUrl, layerPaths.get(index), new DownloadListener() {
            @Override
            public void onSuccess(String url, File destFile) {
                Log.d("ThreeDPreViewActivity", "download layer" + index + " success");

                downloadedMask |= (1 << index);
                checkDownloadComplete(ThreeDPreViewActivity.this);
            }

            @Override
            public void onFailure(String url, String message) {
                Log.d("ThreeDPreViewActivity", "download layer" + index + " fail");

                failedMask |= (1 << index);
                checkDownloadComplete(ThreeDPreViewActivity.this);
            }

            @Override
            public void onProgress(String url, int progress) {
                // append overwrites the value when the key is already present, so each layer
                // contributes only its latest value. The sum is divided by three layers: with
                // layers at 90, 60 and 30 the bar shows 60, and with only layer 0 reporting 90 it
                // shows 30.
                layerProgress.append(index, progress);
                int sumProgress = 0;
                for (int i = 0; i < layerProgress.size(); i++) {
                    sumProgress += layerProgress.valueAt(i);
                }
                progressBar.setProgress(sumProgress / 3);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_set_wallpaper:
                EventTracker2.getInstance().logEvent("d3_set_wp_click");
                // Logs both mode ordinals before leaving for the chooser.
                EventTracker2.getInstance().logEvent(String.format("set_action_pre_%s_set_%s",
                        currentMode.ordinal(), selectedMode.ordinal()));
                toWallpaperPreview(selectedMode);
                break;
            case R.id.tv_reload:
                // Retrying reruns the storage check, which resets the layouts and progress before
                // downloading again.
                checkStoragePermission();
                break;
        }
    }

    private void toWallpaperPreview(GLWallpaperController.ScaleMode scaleMode) {
        // The layer paths are saved as a JSON array and the mode as its ordinal, both in
        // PrefsManager's preferences, before the chooser opens.
        PrefsManager.getInstance().prefs.edit().putString("wallpaper_image_path", new Gson().toJson(layerPaths)).apply();
        PrefsManager.getInstance().prefs.edit().putInt("wallpaper_threed_live_mode", scaleMode.ordinal()).apply();
        try {
            // Opens the system chooser preselected to LiveWallpaperService. If anything in this
            // block throws, the remaining steps are skipped, the exception is only logged, and the
            // activity stays open.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaperService.class))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            new FourDActivity().incrementRatingCount();


            // Result 101 tells the calling fragment that the chooser was opened.
            setResult(101);

            saveWallpaperPref();

            finish();

            AdLog.flush();

        } catch (Exception e) {
            Log.d("ThreeDPreViewActivity", "toWallpaperPreview exception " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result finishes this screen; only request 9 with RESULT_OK also records the
        // thumbnail.
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                saveWallpaperPref();
            }
        }
        finish();
    }

    public final void saveWallpaperPref() {
        // Stores the thumbnail in the default shared preferences, which are separate from
        // PrefsManager's preferences.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("wallpaper", wallpaper.getThumbnail());
        editor.apply();
    }

    @Override
    public void onResume() {
        // The renderer and surface view resume before super.onResume; a failing surface resume is
        // printed and otherwise ignored.
        if (renderer != null) {
            renderer.resume();
        }
        if (surfaceView != null) {
            try {
                surfaceView.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses in the same order as onResume, before super.onPause, and a failing surface pause
        // is likewise printed and ignored.
        if (renderer != null) {
            renderer.pause();
        }
        if (surfaceView != null) {
            try {
                surfaceView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the renderer; it is null when the intent carried no wallpaper.
        if (renderer != null) {
            renderer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Set first, so download callbacks that arrive after this point leave the views alone.
        exiting = true;
        EventTracker2.getInstance().logEvent("d3_back");
        if (GrayStatus.incentive_ad_show_quit) {
            // The counter lives in AdCounters, so it carries across visits. With
            // wallpaper_3d_list_return_ads on, odd counts try the interstitial and even counts
            // leave without one: 1 shows, 2 skips, 3 shows. With it off, every back press tries
            // one.
            AdCounters.threeDBackCount++;
            if (GrayStatus.wallpaper_3d_list_return_ads && AdCounters.threeDBackCount % 2 == 0) {
                finish();
            } else {
                InterstitialAdManager.getInstance().showIfReady(this);
                // d3_back_show is logged whether or not showIfReady had an ad to show.
                EventTracker2.getInstance().logEvent("d3_back_show");

                finish();
            }

        } else {
            finish();

        }

    }

}
