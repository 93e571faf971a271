package com.taldatec.firebase

import com.taldatec.push.manager.PushManager
import com.taldatec.push.parse.MessageParser
import com.taldatec.push.parse.PushMessage

class FcmMessageParser : MessageParser {
    override fun parse(message: Any): PushMessage? {
        // Any argument that is not FcmData yields null.
        val gcmMessage = message as? FcmData
        PushManager.logDebug("gcm", if (gcmMessage != null) "ok" else "convert ex!")
        if (gcmMessage != null) {
            val messageEntity = PushMessage()
            val notification = gcmMessage.getNotification()
            val maps = gcmMessage.getMaps()
            // Notification title and body come before the data-map fallbacks "m_title" and
            // "m_body".
            messageEntity.topic = (
                notification?.title ?: maps?.get("m_title")
            )
            messageEntity.type = (
                notification?.body ?: maps?.get("m_body")
            )
            // The data-map keys are stored under the setters exactly as written here.
            messageEntity.url = maps?.get("m_other")
            messageEntity.title = maps?.get("m_icon")
            messageEntity.content = maps?.get("m_bigicon")
            messageEntity.icon = maps?.get("m_link")
            return messageEntity
        }
        return null
    }
}
