/*
 * Immutable holder pairing a message's optional notification with its data map, passed to
 * MessageParser.parse as an untyped Any. Equality and hash compare both parts by value, and either
 * part may be null.
 */
package com.taldatec.firebase

import com.google.firebase.messaging.RemoteMessage

class FcmData(notification: RemoteMessage.Notification?, map: Map<String, String>?) {
    private val notification: RemoteMessage.Notification?
    private val maps: Map<String, String>?

    fun getNotification(): RemoteMessage.Notification? {
        return notification
    }

    fun getMaps(): Map<String, String>? {
        return maps
    }


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is FcmData) return false
        return notification == o.notification && maps == o.maps
    }

    override fun hashCode(): Int {
        // In Kotlin, hashCode on a null reference returns 0, so a null notification or map does
        // not throw here.
        var result = notification.hashCode()
        result = 31 * result + maps.hashCode()
        return result
    }


    override fun toString(): String {
        return "FcmData(notification=$notification, maps=$maps)"
    }

    init {
        this.notification = notification
        this.maps = map
    }
}
