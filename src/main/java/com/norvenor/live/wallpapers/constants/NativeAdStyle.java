/*
 * Builds a fixed vertical layout in createView and fills it in renderAdView, which finds each part
 * by child index, so both methods must keep the same order: icon 0, title 1, description 2, button
 * 3. screenWidth and closeView are read during those calls, so they must be set beforehand.
 */
package com.norvenor.live.wallpapers.constants;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a TopOn native ad as an icon, title, description and call-to-action button, screenWidth
 * pixels wide, with closeView (when set) on top; clickViews holds the four ad views after a render.
 */
public class NativeAdStyle implements ATNativeAdRenderer<CustomNativeAd> {
    public final Context context;
    public int screenWidth;
    public View closeView;
    public List<View> clickViews = new ArrayList<>();

    public NativeAdStyle(Context context) {
        this.context = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // A screenWidth of zero or less, such as the unset default, falls back to MATCH_PARENT;
        // 1080 gives a root exactly 1080 pixels wide.
        root.setLayoutParams(new LinearLayout.LayoutParams(screenWidth > 0 ? screenWidth : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(new ImageView(context));
        root.addView(new TextView(context));
        root.addView(new TextView(context));
        root.addView(new Button(context));
        return root;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        LinearLayout root = (LinearLayout) view;
        if (ad.getIconImageUrl() != null) {
            Glide.with(context).load(ad.getIconImageUrl()).into((ImageView) root.getChildAt(0));
        }
        ((TextView) root.getChildAt(1)).setText(ad.getTitle());
        ((TextView) root.getChildAt(2)).setText(ad.getDescriptionText());
        ((Button) root.getChildAt(3)).setText(ad.getCallToActionText());
        // Cleared first so repeated renders don't pile up stale views; the four are taken before
        // closeView is inserted, so it is never among them.
        clickViews.clear();
        for (int i = 0; i < 4; i++) clickViews.add(root.getChildAt(i));
        if (closeView != null) {
            // A view may have only one parent and addView throws if it still has one, so it is
            // detached first.
            if (closeView.getParent() != null) ((ViewGroup) closeView.getParent()).removeView(closeView);
            root.addView(closeView, 0);
        }
    }
}
