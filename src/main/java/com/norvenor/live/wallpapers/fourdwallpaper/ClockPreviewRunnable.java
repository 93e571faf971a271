package com.norvenor.live.wallpapers.fourdwallpaper;

/**
 * The clock preview's tick: redraws the clock, which posts this again.
 */
public class ClockPreviewRunnable implements Runnable{

    public final ClockPreviewActivity clockActivity;

    public ClockPreviewRunnable(ClockPreviewActivity clockActivity) {
        this.clockActivity = clockActivity;
    }

    @Override
    public void run() {
        clockActivity.updateClock();
    }
}
