/*
 * Holds a decoded push configuration: `ret` is an integer status, and `data` carries messages as a
 * list of lists plus a list of integer intervals.
 */
package com.norvenor.live.wallpapers.network.entity;

import java.util.List;

public class LocalPushConfig {

    public int ret;
    public DataBean data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Has two levels of nesting, since each outer entry is itself a list of messages. Nothing
         * here ties the outer entries to positions in the interval list.
         */
        public List<List<LocalPushMessage>> messages;
        public List<Integer> interval;

        public List<List<LocalPushMessage>> getMessages() {
            return messages;
        }

        public void setMessages(List<List<LocalPushMessage>> messages) {
            this.messages = messages;
        }

        public List<Integer> getInterval() {
            return interval;
        }

        public void setInterval(List<Integer> interval) {
            this.interval = interval;
        }
    }
}
