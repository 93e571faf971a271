package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Facebook Audience Network (not obtainable): only what the app calls; no ad is ever fetched. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
