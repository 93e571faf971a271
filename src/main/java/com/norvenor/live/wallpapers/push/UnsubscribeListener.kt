/*
 * Reacts to a topic operation's result: after a successful call reporting true, it unsubscribes
 * the ACTIVE push topic through the PushManager handler for its type, but only when that topic is
 * in the current subscriptions; failures are ignored.
 */
package com.norvenor.live.wallpapers.push

import com.taldatec.push.manager.PushManager
import com.taldatec.push.topic.TopicBean
import com.taldatec.push.topic.TopicResultCallback

class UnsubscribeListener : TopicResultCallback {
    override fun onSuccess(topicBean: TopicBean, result: Boolean) {
        if (result) {
            // The topicBean argument is unused, so the ACTIVE topic is always the one acted on.
            val bean = PushTopic.ACTIVE.topic
            PushManager.prefixPackageName(bean)
            if (!PushManager.topicSubscriptions.topics.contains(bean)) {
                PushManager.logDebug(bean.type, "no need unsubscribe topic ${bean.topic}")
            } else {
                PushManager.topicSubscriptions
                    .let { topicSubscriptions ->
                        val handler = PushManager.getTopicHandler(bean.type)
                        if (handler != null) {
                            handler.onUnsubscribe(bean, topicSubscriptions.listener)
                        }
                    }

            }
        }
    }

    override fun onFailure(topicBean: TopicBean, result: Boolean) {
        //do nothing
    }


}
