package com.norvenor.live.wallpapers.network.entity;

/**
 * The server's time setting, copied into GrayStatus.judge_time.
 */
public class GrayTimeItem {
    /**
     * Gson leaves this null when the JSON has no data object.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int time;

        public int getTime() {
            return time;
        }
    }
}
