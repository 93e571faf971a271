/*
 * Vibration pattern shared by the notification channel and builder, keeping both alike.
 */
package com.taldatec.push.notification

object NotificationConfig {
    val vibrationPattern = longArrayOf(100, 200, 200, 100)
}
