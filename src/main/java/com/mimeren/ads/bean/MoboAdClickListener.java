package com.mimeren.ads.bean;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Click on a house ad: opens its download URL, or else the store page of its package.
 */
public class MoboAdClickListener implements View.OnClickListener {
    public final MoboAdItem item;
    public final ViewGroup view;

    public MoboAdClickListener(MoboAdItem item, ViewGroup view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The context is taken from the ad's view, not from the clicked view v.
        Context context = view.getContext();
        // A null or empty download_url falls back to the store URI of the package.
        String url = !TextUtils.isEmpty(item.download_url) ? item.download_url
                : "market://details?id=" + item.packagename;
        try {
            open(context, url);
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page instead.
            open(context, "https://play.google.com/store/apps/details?id=" + item.packagename);
        }
    }

    private static void open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the view's context may not be an Activity, and starting an activity from
        // a non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
