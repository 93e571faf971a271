/*
 * Receives the cover image for the expanded view, then posts the notification through
 * NotificationSender. On success the bitmap fills the big image slot. On failure or clearing, the
 * notification is posted with whatever views the sender already holds. Holder supplies both the
 * sender and the message whose link and extra data go into the post.
 */
package com.taldatec.push.notification

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taldatec.push.R

class BigImageTarget(val holder: NotificationSender.Holder) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        this.holder.sender.bigView?.setImageViewBitmap(
            R.id.big_img, resource)
        NotificationSender.showNotification(this.holder.sender, this.holder.message.link, this.holder.message.other)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        NotificationSender.showNotification(this.holder.sender, this.holder.message.link, this.holder.message.other)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        NotificationSender.showNotification(this.holder.sender, this.holder.message.link, this.holder.message.other)
    }
}
