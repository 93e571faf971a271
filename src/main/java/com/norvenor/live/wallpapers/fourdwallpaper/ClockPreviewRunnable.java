package com.norvenor.live.wallpapers.fourdwallpaper;

/**
 * Holds the clock preview activity; run does nothing.
 */
public class ClockPreviewRunnable implements Runnable{

    public final ClockPreviewActivity clockActivity;

    public ClockPreviewRunnable(ClockPreviewActivity clockActivity) {
        this.clockActivity = clockActivity;
    }

    @Override
    public void run() {
    }
}
