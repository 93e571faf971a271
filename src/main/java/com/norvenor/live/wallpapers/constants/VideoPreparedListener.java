package com.norvenor.live.wallpapers.constants;

import android.media.MediaPlayer;

/**
 * Empty prepared listener. The host argument is not kept.
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public VideoPreparedListener(VideoPlayerHost host) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }
}
