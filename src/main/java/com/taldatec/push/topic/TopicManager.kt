/*
 * Tracks subscribed push topics in memory and mirrors each one as an empty marker file, so the set
 * survives restarts. init must run first: it sets storage.directory, which the listener uses to
 * build file paths, and it reloads beans from the existing file names. On a successful subscribe
 * or unsubscribe, the listener updates the list and the files. For success or failure, it removes
 * the callback stored for that bean and forwards the result to it once.
 */
package com.taldatec.push.topic

import android.content.Context
import com.taldatec.push.manager.PushManager
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class TopicManager {

    /**
     * Iteration sees a snapshot while results change the list. The contains check before each add
     * keeps entries unique.
     */
    val topics: CopyOnWriteArrayList<TopicBean> = CopyOnWriteArrayList()

    var storage: TopicStorage = TopicStorage()

    /**
     * Keyed by bean equality, so topic and type together select the pending callback for a result.
     */
    var callbacks: HashMap<TopicBean, TopicResultCallback> = hashMapOf()

    /**
     * Points the storage at the app's private folder and reloads the topics whose marker files
     * ("topic-type", split at the last separator) were left by earlier subscriptions.
     */
    fun init(context: Context) {
        val dir = File(context.filesDir, storage.folderName)
        dir.mkdirs()
        storage.directory = dir.path
        for (name in dir.list() ?: arrayOf()) {
            // The split is made at the last separator. For example, "news-fcm" gives topic "news"
            // and type "fcm", and "a-b-fcm" gives "a-b" and "fcm". Names with no separator, or
            // that start with it (i <= 0), are skipped.
            val i = name.lastIndexOf(storage.separator)
            if (i > 0) {
                val bean = TopicBean(name.substring(0, i), name.substring(i + 1))
                if (!topics.contains(bean)) topics.add(bean)
            }
        }
    }

    val listener = object : TopicResultCallback {
        override fun onSuccess(bean: TopicBean, isAdd: Boolean) {
            PushManager.logDebug(bean.type, "${if (isAdd) "add" else "remove"} mTopic ${bean.topic} success!")
            if (isAdd) {
                if (!topics.contains(bean)) {
                    topics.add(bean)
                    val file = File(storage.directory + File.separator + storage.fileName(bean))
                    if (!file.exists()) file.createNewFile()
                }
            } else {
                // The marker file is deleted only when the bean was actually in the list.
                if (topics.remove(bean)) {
                    val file = File(storage.directory + File.separator + storage.fileName(bean))
                    if (file.exists()) file.delete()
                }
            }
            callbacks.remove(bean)?.onSuccess(bean, isAdd)
        }

        override fun onFailure(bean: TopicBean, isAdd: Boolean) {
            PushManager.logDebug(bean.type, "${if (isAdd) "add" else "remove"} mTopic ${bean.topic} failed!")
            callbacks.remove(bean)?.onFailure(bean, isAdd)
        }
    }
}
