/*
 * Names the topic folder and builds each marker file name as topic, separator, then type.
 */
package com.taldatec.push.topic

class TopicStorage {

    val separator: String = "-"

    val folderName: String = "remote-push-top"

    /**
     * Stays empty until TopicManager.init sets it to the created folder's path.
     */
    var directory: String = ""

    fun fileName(bean: TopicBean): String {
        return bean.topic + separator + bean.type
    }

}
