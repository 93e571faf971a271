/*
 * Offers wallpaper entries for the back camera (transparent) and the front camera (mirror), plus
 * two store links. A camera tap logs an event and checks that a camera with the wanted facing
 * exists. It then opens CameraPreviewActivity with that facing, or asks for the camera permission
 * first. The facing is kept in cameraFacing so the permission callback can start the same preview
 * once access is granted. Store links open through a plain view intent.
 */
package com.norvenor.live.wallpapers.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.fourdwallpaper.CameraPreviewActivity;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

public class CameraFragment extends CommonFragment implements View.OnClickListener {

    /**
     * Facing last requested by openCamera, as a Camera.CameraInfo facing constant. It is read back
     * in onRequestPermissionsResult, which receives only the request code.
     */
    public int cameraFacing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewSafely(R.id.fl_camera_back_wallpaper).setOnClickListener(this);
        findViewSafely(R.id.fl_camera_front_wallpaper).setOnClickListener(this);
        findViewSafely(R.id.iv_item_new_emoji).setOnClickListener(this);
        findViewSafely(R.id.iv_item_emoji_keyboard).setOnClickListener(this);
        // The recommendation row follows a GrayStatus flag rather than the layout's default
        // visibility.
        findViewSafely(R.id.ll_recommend).setVisibility(GrayStatus.camera_page_app_recommend_control ? View.VISIBLE:View.GONE);

        // The title row is made visible only when the app runs under one specific package name.
        if(getContext().getPackageName().equals("com.parallax.live3d.wallpapers.hd.game.android")){
            findViewSafely(R.id.ll_camera_title).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_camera_back_wallpaper:
                EventTracker2.getInstance().trackEvent("transparent_wp_click");
                openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                break;
            case R.id.fl_camera_front_wallpaper:
                EventTracker2.getInstance().trackEvent("mirror_wp_click");
                openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                break;
            case R.id.iv_item_new_emoji:
                openUrl(getContext(),"https://play.google.com/store/apps/details?id=com.newfunny.emojis&referrer=channel_id%3Dp3dhw_camera%26utm_source%3Dp3dhw_camera%26utm_medium%3Dp3dhw_camera%26utm_campaign%3Dp3dhw_camera");
                break;
            case R.id.iv_item_emoji_keyboard:
                openUrl(getContext(),"https://play.google.com/store/apps/details?id=com.efficient.emojis.keyboards&referrer=channel_id%3Dp3dhw_camera%26utm_source%3Dp3dhw_camera%26utm_medium%3Dp3dhw_camera%26utm_campaign%3Dp3dhw_camera");
                break;
        }
    }

    /**
     * Checks the hardware first, then the permission, before opening the preview. Example:
     * openType CAMERA_FACING_FRONT on a device whose only camera reports CAMERA_FACING_BACK leaves
     * available at 0, so the toast shows and no permission is requested.
     */
    public final void openCamera(int openType){
        // Stored before any check so that a later permission grant starts the preview with this
        // same facing.
        cameraFacing = openType;
        int available = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Stops at the first camera whose facing matches, with available used as a 0/1 flag. With
        // zero cameras the loop never runs and available stays 0.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (openType == cameraInfo.facing) {
                available = 1;
                break;
            }
        }
        if (available != 0) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous. Its answer arrives in onRequestPermissionsResult
                // under the same request code 454, which then starts the preview.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 454);
            } else {
                // Passes this fragment, request code 8 and the chosen facing to the preview
                // activity's starter.
                CameraPreviewActivity.start(this, 8, openType);
            }
        } else {
            Toast.makeText(getContext(),"This function is not supported because your phone has no front facing camera.",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 454: {
                // An empty grantResults array, as when the permission dialog is interrupted, takes
                // the denial branch and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CameraPreviewActivity.start(this, 8, cameraFacing);
                } else {
                    Toast.makeText(getContext(),"Please open permissions",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Opens url with an ACTION_VIEW intent on the given context. If no app can handle it, the
     * ActivityNotFoundException is only printed and nothing else happens.
     */
    public void openUrl(Context context,String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
