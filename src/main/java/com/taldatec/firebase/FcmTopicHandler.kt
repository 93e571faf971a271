/*
 * Forwards topic subscribe and unsubscribe requests to Firebase Messaging. Each call returns at
 * once and reports later through a listener that wraps the caller's callback and topic bean.
 */
package com.taldatec.firebase

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.taldatec.push.topic.TopicBean
import com.taldatec.push.topic.TopicChangeListener
import com.taldatec.push.topic.TopicResultCallback

class FcmTopicHandler : TopicChangeListener {
    override fun onSubscribe(
        bean: TopicBean,
        callback: TopicResultCallback
    ) {
        // The callback runs only after the Firebase task completes, not on return.
        Firebase.messaging.subscribeToTopic(bean.topic).addOnCompleteListener(
            SubscribeListener(callback, bean)
        )
    }

    override fun onUnsubscribe(
        bean: TopicBean,
        callback: TopicResultCallback
    ) {
        Firebase.messaging.unsubscribeFromTopic(bean.topic)
            .addOnCompleteListener(UnsubscribeListener(callback, bean))
    }
}
