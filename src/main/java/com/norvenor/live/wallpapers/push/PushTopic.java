/*
 * Defines two push topics, each building one TopicBean from its topic name and the fixed string
 * "gcm".
 */
package com.norvenor.live.wallpapers.push;

import com.taldatec.push.topic.TopicBean;

public enum PushTopic {
    ACTIVE("active_users"), SET_WALLPAPER("setting_users");
    public TopicBean topic;
    PushTopic(String topicName) {
        this.topic = new TopicBean(topicName, "gcm");
    }
}
