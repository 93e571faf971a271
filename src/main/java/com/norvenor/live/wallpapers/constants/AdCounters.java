package com.norvenor.live.wallpapers.constants;

/**
 * Process-wide counters that are not synchronized. They start at 0 on every launch.
 */
public class AdCounters {
    public static int adLoadCount = 0;
    public static int adShowCount = 0;
    public static int adClickCount = 0;
    public static int adFailCount = 0;
    public static int adRewardCount = 0;
}
