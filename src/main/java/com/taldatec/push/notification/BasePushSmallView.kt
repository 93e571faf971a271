/*
 * Remote collapsed notification view built from the small push layout in this app's package.
 */
package com.taldatec.push.notification

import android.content.Context
import android.widget.RemoteViews
import com.taldatec.push.R

class BasePushSmallView(context: Context): RemoteViews(
    context.packageName, R.layout.remote_base_push_small)
