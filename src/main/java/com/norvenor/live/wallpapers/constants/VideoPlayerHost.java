package com.norvenor.live.wallpapers.constants;

import android.media.MediaPlayer;

/**
 * The owner of a player, told by VideoPreparedListener when its video is ready.
 */
public interface VideoPlayerHost {
    /**
     * Called with the player whose video has finished preparing.
     */
    void onPrepared(MediaPlayer mediaPlayer);
}
