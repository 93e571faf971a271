/*
 * Forwards MediaPlayer's prepared callback to the VideoPlayerHost given at construction, passing
 * the same player through unchanged.
 */
package com.norvenor.live.wallpapers.constants;

import android.media.MediaPlayer;

/**
 * Tells its host when the video is prepared.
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
