/*
 * Receives the outcome for a bean: isAdd is true for a subscribe and false for an unsubscribe.
 */
package com.taldatec.push.topic

interface TopicResultCallback {

    fun onSuccess(bean: TopicBean, isAdd: Boolean)

    fun onFailure(bean: TopicBean, isAdd: Boolean)

}
