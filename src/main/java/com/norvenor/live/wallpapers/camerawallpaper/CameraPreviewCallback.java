/*
 * Receives each preview frame and hands its byte buffer back to the camera.
 */
package com.norvenor.live.wallpapers.camerawallpaper;

import android.hardware.Camera;

public final class CameraPreviewCallback implements Camera.PreviewCallback {
    public final CameraController controller;


    public CameraPreviewCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (controller == null) {
            throw null;
        }
        // Re-queues the frame's buffer so the camera can fill it again.
        camera.addCallbackBuffer(data);
    }
}
