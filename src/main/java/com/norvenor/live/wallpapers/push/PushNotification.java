/*
 * Subclasses NotificationSender only to pass a Context to its constructor, and adds no behavior.
 */
package com.norvenor.live.wallpapers.push;

import android.content.Context;

import com.taldatec.push.notification.NotificationSender;

public class PushNotification extends NotificationSender {
    public PushNotification(Context context) {
        super(context);
    }
}
