/*
 * Static counters shared across the process, each starting at zero; this class only holds them.
 */
package com.norvenor.live.wallpapers.constants;

public class AdCounters {
    public static int threeDBackCount = 0;
    public static int liveBackCount = 0;
    public static int fourKBackCount = 0;
    public static int adFailCount = 0;
    public static int adRewardCount = 0;
}
