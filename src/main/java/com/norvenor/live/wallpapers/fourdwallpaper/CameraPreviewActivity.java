/*
 * Reads the camera facing from the intent and builds a CameraController on the SurfaceView's
 * holder. The camera starts in onResume, stops in onPause, and restarts when the surface appears.
 * A pager of text pages sits over the preview, and the arrows step through it. The set-wallpaper
 * button saves the facing to preferences and opens the system live-wallpaper screen for
 * CameraLiveWallpaperService. On success it finishes with result 101.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.camerawallpaper.CameraController;
import com.norvenor.live.wallpapers.camerawallpaper.CameraLiveWallpaperService;
import com.norvenor.live.wallpapers.utils.PrefsManager;

/**
 * Shows the chosen camera live under a three-page pager, and hands the camera wallpaper with that
 * camera to the system picker.
 */
public class CameraPreviewActivity extends BaseAdsActivity implements View.OnClickListener, SurfaceHolder.Callback {
    /**
     * String resources for the pager's pages; the pager has exactly as many pages as this array.
     */
    public static final int[] PAGES = {R.string.camera_item_transparent_wallpaper,
            R.string.camera_item_mirror_wallpaper, R.string.camera_item_camera_wallpapers};

    public View leftArrow;
    public View rightArrow;
    public ViewPager viewPager;
    public SurfaceView surfaceView;
    public CameraController cameraController;
    public int cameraFacing;

    /**
     * Started from a fragment so the 101 result returns to that fragment's onActivityResult with
     * requestCode.
     */
    public static void start(Fragment fragment, int requestCode, int cameraFacing) {
        Intent intent = new Intent(fragment.getContext(), CameraPreviewActivity.class);
        intent.putExtra("camera_facing", cameraFacing);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        setContentView(R.layout.activity_camera_preview);
        // Without the extra, the back camera is used.
        cameraFacing = getIntent().getIntExtra("camera_facing", Camera.CameraInfo.CAMERA_FACING_BACK);
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        cameraController = new CameraController(this, surfaceView.getHolder(), cameraFacing, true);

        leftArrow = findViewById(R.id.iv_left);
        rightArrow = findViewById(R.id.iv_right);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        // Starts hidden because the pager opens on its first page, where there is nothing to the
        // left.
        leftArrow.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.layout_set_wallpaper).setOnClickListener(this);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the TextView itself, so the two only match when they
                // are the same view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a centred white label; its text is the string resource at the same
                // index in PAGES.
                TextView page = new TextView(container.getContext());
                page.setText(PAGES[position]);
                page.setTextColor(Color.WHITE);
                page.setTextSize(22);
                page.setGravity(Gravity.CENTER);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page's view when the pager drops it, pairing with the addView in
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new CameraPreviewPageListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // ViewPager keeps the index within 0 to 2, so stepping past either end has no effect.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (id == R.id.iv_right) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.layout_set_wallpaper) {
            // Stored as wallpaper_camera_facing before the system screen opens, with the same int
            // values as the camera_facing extra.
            PrefsManager.getInstance().preferences.edit().putInt("wallpaper_camera_facing", cameraFacing).apply();
            try {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(this, CameraLiveWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens the system preview for the camera wallpaper service. If this throws, the
                // steps below are skipped and the screen stays open, with only a log line.
                startActivity(intent);
                new FourDActivity().incrementRatingCount();
                // Result 101 tells the calling fragment that the wallpaper was handed to the
                // system.
                setResult(101);
                finish();
            } catch (Exception e) {
                Log.d("CameraPreviewActivity", "toWallpaperPreview exception " + e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is held only while the screen is in the foreground.
        cameraController.startCamera();
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause so the camera is released while the activity is still
        // active.
        cameraController.stopCamera();
        super.onPause();
    }

    /** The surface comes after onResume: the camera starts again to show on it. */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Stopping first releases a camera that onResume may already have started, before it
        // starts again on the new surface.
        cameraController.stopCamera();
        cameraController.startCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }
}
