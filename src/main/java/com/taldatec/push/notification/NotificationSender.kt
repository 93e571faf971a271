/*
 * Turns a parsed push message into a custom-view notification in up to two asynchronous image
 * stages. onParsed fills the collapsed view with title and body and loads the icon with Glide. If
 * a big icon is set, it builds the expanded view and loads the cover through BigImageTarget. Each
 * stage ends in the companion showNotification, which reads the views held in smallView and
 * bigView, registers the channel on Android O and later, and posts. The views live in fields
 * between callbacks, so a second onParsed before the first posts replaces them.
 */
package com.taldatec.push.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.net.Uri
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taldatec.push.R
import com.taldatec.push.parse.ParseCallback
import com.taldatec.push.parse.PushMessage
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2

/**
 * Builds custom views from a parsed message and posts them as one notification.
 */
abstract class NotificationSender(val mContext: Context) : ParseCallback {

    /**
     * Collapsed view for the message in progress; rebuilt on each accepted onParsed and read later
     * by showNotification.
     */
    var smallView: BasePushSmallView? = null
    /**
     * Stays null unless the icon loads and a big icon is present; while null, showNotification
     * skips the big content and the decorated style.
     */
    var bigView: BasePushBigView? = null

    /**
     * Returns once the icon load starts; the post happens later from the image callbacks.
     */
    override fun onParsed(bean: PushMessage) {
        // 1. 通知是否开启
        if (!NotificationManagerCompat.from(this.mContext).areNotificationsEnabled()) {
            // With notifications blocked, nothing is built and no image is fetched.
            return
        }

        // 2. 校验message
        if (TextUtils.isEmpty(bean.icon)) {
            // The icon is the thumbnail image URL, so a message without it is dropped.
            return
        }

        // 3. 小折叠通知
        this.smallView = BasePushSmallView(this.mContext)
        // Cleared so that an expanded view from an earlier message is not attached to this one
        // when this message has no big icon.
        this.bigView = null
        this.smallView?.setTextViewText(R.id.main_txt, bean.title)
        this.smallView?.setTextViewText(R.id.sub_txt, bean.body)
        // Posting waits for this image; if it fails to load, the notification is posted without it.
        Glide.with(mContext).asBitmap().load(bean.icon).into(object : CustomTarget<Bitmap>() {
            // Icon ready: set it in the collapsed view, then either post now or start the cover
            // stage.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                smallView?.setImageViewBitmap(R.id.right_img, resource)

                // 3. 大折叠通知
                if (TextUtils.isEmpty(bean.bigIcon)) {
                    // An empty big icon means no cover image, so only the collapsed view is
                    // shown.
                    showNotification(
                        this@NotificationSender, bean.link, bean.other
                    )
                } else {
                    // The expanded view repeats the title, body and icon, and its cover is filled
                    // in once that loads.
                    this@NotificationSender.bigView = BasePushBigView(mContext)
                    this@NotificationSender.bigView?.setTextViewText(R.id.main_txt, bean.title)
                    this@NotificationSender.bigView?.setTextViewText(R.id.sub_txt, bean.body)
                    this@NotificationSender.bigView?.setImageViewBitmap(R.id.right_img, resource)

                    // 3.1 大折叠通知 - 封面图
                    Glide.with(mContext).asBitmap().load(bean.bigIcon).into(
                        BigImageTarget(Holder(this@NotificationSender, bean))
                    )
                }
            }

            // Clearing posts nothing here, whereas BigImageTarget posts on clear as well.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            // Icon failed: post with text only; the cover is never loaded on this path, so bigView
            // stays null.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                showNotification(this@NotificationSender, bean.link, bean.other)
            }
        })
    }

    companion object {

        /**
         * Posts from whatever views the sender holds at call time. For example, if the icon loaded
         * and the big icon is empty, only smallView is set, so there is no decorated style and no
         * big content view.
         */
        fun showNotification(
            sender: NotificationSender, link: String?, other: String?
        ) {
            val smallView = sender.smallView
            val bigView = sender.bigView

            // 1. 启动主界面
            val intent = Intent(sender.mContext, FourDActivity::class.java)
            // Marks the launch as coming from a push and passes the message link under the
            // item-position key.
            intent.putExtra("remote_fcm_push_enter", true)
            intent.putExtra("remote_fcm_push_item_postion", link)
            // FLAG_CANCEL_CURRENT with the fixed request code 102 replaces any earlier pending
            // intent, so the extras carry the latest link; FLAG_IMMUTABLE is required when
            // targeting Android 12 and later.
            val pi = PendingIntent.getActivity(
                sender.mContext, 102, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // 2. 创建通知渠道(Android 8.0及以上)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Recreated on every post; for an existing channel the system keeps the sound and
                // vibration it first registered.
                val channel = NotificationChannel(
                    "fcm-channel", "fcm-channel", NotificationManager.IMPORTANCE_HIGH)
                channel.enableLights(true)
                val uri = Uri.parse(
                    "android.resource://${sender.mContext.packageName}/raw/${R.raw.notification_sound}")
                channel.setSound(uri, AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build())

                // 2.1 设置通知时震动
                channel.enableVibration(true)
                channel.vibrationPattern = NotificationConfig.vibrationPattern

                // 2.2 注册通知渠道
                val nm = sender.mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                nm.createNotificationChannel(channel)
            }

            // The channel id matches the one created above; before O the id is ignored and the
            // builder's own sound, vibration and priority apply.
            val builder = NotificationCompat.Builder(sender.mContext, "fcm-channel")
                .setSmallIcon(com.live.parallax3d.wallpaper.R.drawable.notification_small_def)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(NotificationConfig.vibrationPattern)
            val uri = Uri.parse(
                "android.resource://${sender.mContext.packageName}/raw/${R.raw.notification_sound}")
            builder.setSound(uri)

             // 设置样式
            if (smallView != null && bigView != null) {
                // The decorated style is used only when both views exist, so the system frame
                // wraps the custom collapsed and expanded content.
                builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }
            if (smallView != null) {
                builder.setCustomContentView(smallView)
                // The collapsed view doubles as the heads-up view.
                builder.setCustomHeadsUpContentView(smallView)
            }
            if (bigView != null) {
                builder.setCustomBigContentView(bigView)
            }

            // Falls back to an empty intent if the pending intent above is null.
            builder.setContentIntent(pi ?: PendingIntent.getActivity(
                sender.mContext, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
            val notification = builder.build()

            val nm = sender.mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed tag and id make each new push replace the one still showing instead of
            // stacking.
            nm.notify("fcm", 1025, notification)

            // Logged once the post has been handed to the notification manager.
            EventTracker2.getInstance().logEvent("push_show")
        }
    }

    /**
     * Keeps the sender paired with its message so the cover callback can post with that message's
     * link and extra data.
     */
    class Holder(val sender: NotificationSender, val message: PushMessage)
}
