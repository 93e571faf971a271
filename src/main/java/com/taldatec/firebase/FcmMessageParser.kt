/*
 * Turns FcmData into a PushMessage: title and body come from the notification when it carries
 * them, otherwise from data keys, and all remaining fields come only from the data map.
 */
package com.taldatec.firebase

import com.taldatec.push.manager.PushManager
import com.taldatec.push.parse.MessageParser
import com.taldatec.push.parse.PushMessage

class FcmMessageParser : MessageParser {
    override fun parse(message: Any): PushMessage? {
        // Any other input type yields null, which FCMService logs as a failed message.
        val gcmMessage = message as? FcmData
        PushManager.logDebug("gcm", if (gcmMessage != null) "ok" else "convert ex!")
        if (gcmMessage != null) {
            val messageEntity = PushMessage()
            val notification = gcmMessage.getNotification()
            val maps = gcmMessage.getMaps()
            // A notification present but with a null title still falls back to "m_title"; the body
            // falls back to "m_body" the same way.
            messageEntity.title = (
                notification?.title ?: maps?.get("m_title")
            )
            messageEntity.body = (
                notification?.body ?: maps?.get("m_body")
            )
            // Each data-map key "m_x" is stored in the field named after it.
            messageEntity.other = maps?.get("m_other")
            messageEntity.icon = maps?.get("m_icon")
            messageEntity.bigIcon = maps?.get("m_bigicon")
            messageEntity.link = maps?.get("m_link")
            return messageEntity
        }
        return null
    }
}
