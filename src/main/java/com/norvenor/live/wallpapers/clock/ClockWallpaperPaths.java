/*
 * Holds the five image paths that loadItem reads, one for each clock part.
 */
package com.norvenor.live.wallpapers.clock;

public class ClockWallpaperPaths {
    public String backgroundPath;
    public String hourHandPath;
    public String minuteHandPath;
    public String secondHandPath;
    public String centerPath;
}
