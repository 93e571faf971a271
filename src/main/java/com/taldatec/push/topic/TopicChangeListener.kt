/*
 * Contract for performing a topic subscribe or unsubscribe and reporting the outcome through the
 * given callback.
 */
package com.taldatec.push.topic

interface TopicChangeListener {

    fun onSubscribe(bean: TopicBean, callback: TopicResultCallback)

    fun onUnsubscribe(bean: TopicBean, callback: TopicResultCallback)

}
