/*
 * Wraps a MediaPlayer that its owner supplies. prepareAndStart points it at the stored path and
 * prepares it asynchronously, and onPrepared marks it ready. pause and resume record the wanted
 * state in paused, so that state holds whether it arrives before or after preparation. release
 * ends playback.
 */
package com.norvenor.live.wallpapers.mpwallpaper;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.norvenor.live.wallpapers.constants.VideoPlayerHost;
import com.norvenor.live.wallpapers.constants.VideoPreparedListener;
import com.norvenor.live.wallpapers.utils.PrefsManager;

/**
 * Plays a downloaded video, muted and looping, through the mediaPlayer its owner hands it. The
 * preview plays the file under wallpaper_media_path_preview, the wallpaper the one under
 * wallpaper_media_path_applied.
 */
public class VideoPlayerController implements VideoPlayerHost {
    public MediaPlayer mediaPlayer;
    public Context context;
    public boolean isPreview;
    public boolean prepared;
    public boolean paused;

    public VideoPlayerController(Context context, boolean isPreview) {
        this.context = context;
        this.isPreview = isPreview;
    }

    public void prepareAndStart() {
        String path = PrefsManager.getInstance().prefs.getString(
                isPreview ? "wallpaper_media_path_preview" : "wallpaper_media_path_applied", null);
        // Without a player or a stored path nothing is prepared, prepared stays false, and pause
        // and resume only flip paused.
        if (mediaPlayer == null || TextUtils.isEmpty(path)) {
            return;
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("VideoPlayerController", "cannot play " + path, e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        // A pause that arrived during preparation wins: the player stays stopped until resume.
        if (!paused) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        paused = true;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        paused = false;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void release() {
        // Clearing prepared first makes later pause and resume calls skip the released, now null,
        // mediaPlayer.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
