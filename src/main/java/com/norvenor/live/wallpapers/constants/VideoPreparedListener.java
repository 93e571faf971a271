package com.norvenor.live.wallpapers.constants;

import android.media.MediaPlayer;

/**
 * Prepared listener that hands the prepared player to its host.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerHost host;

    public VideoPreparedListener(VideoPlayerHost host) {
        this.host = host;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        host.onPrepared(mediaPlayer);
    }
}
