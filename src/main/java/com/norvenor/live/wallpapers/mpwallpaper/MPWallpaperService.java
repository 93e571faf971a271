/*
 * Runs the wallpaper video through one VideoPlayerController per surface. Creating the surface
 * builds the controller and its MediaPlayer and starts preparing it, visibility changes pause or
 * resume it, and destroying the surface releases it and clears the field.
 */
package com.norvenor.live.wallpapers.mpwallpaper;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The video live wallpaper: loops the video set by the live preview (wallpaper_media_path_applied)
 * on the wallpaper's surface, paused while the wallpaper is hidden.
 */
public class MPWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public VideoPlayerController player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            player = new VideoPlayerController(MPWallpaperService.this, false);
            player.mediaPlayer = new MediaPlayer();
            player.mediaPlayer.setSurface(holder.getSurface());
            // If the surface is created while the wallpaper is hidden, the player still prepares,
            // but onPrepared leaves it stopped until the engine becomes visible.
            player.paused = !isVisible();
            player.prepareAndStart();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Visibility can change before a surface exists or after it was destroyed, and player
            // is null at those times.
            if (player == null) {
                return;
            }
            if (visible) {
                player.resume();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                player.release();
                // Cleared so later visibility changes are skipped instead of reaching a released
                // player.
                player = null;
            }
            super.onSurfaceDestroyed(holder);
        }
    }
}
