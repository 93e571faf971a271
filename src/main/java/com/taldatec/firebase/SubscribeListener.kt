/*
 * Reports a finished Firebase subscribe task to the callback with the topic bean and true as the
 * second argument, where UnsubscribeListener passes false.
 */
package com.taldatec.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.taldatec.push.topic.TopicBean
import com.taldatec.push.topic.TopicResultCallback

class SubscribeListener(
    private val callback: TopicResultCallback,
    private val bean: TopicBean
): OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // A failed or cancelled task both count as failure; the task's exception is not passed on.
        if (task.isSuccessful) {
            callback.onSuccess(
                bean, true
            )
        } else {
            callback.onFailure(
                bean, true
            )
        }
    }
}
