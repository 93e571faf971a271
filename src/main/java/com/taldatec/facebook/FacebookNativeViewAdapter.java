/*
 * Binds one loaded native ad (target) into views supplied by the layout code, wrapping them in a
 * NativeAdLayout (holder) created lazily from the first available context. The text setters only
 * fill text. setContentLayout builds an aspect-fitted media view and stores it as the holder's
 * tag, bindFrameLayout places the ad options view, and setOverlayLayout loads the icon image.
 * attachTo wraps the caller's layout in the holder and registers it for interaction with the
 * stored media view, so setContentLayout must run first for the media view to be included. release
 * unregisters and destroys the ad.
 */
package com.taldatec.facebook;

import ad.mobo.base.AdLog;
import ad.mobo.base.adapter.AdapterBinder;
import ad.mobo.base.adapter.LayoutHeightAdjuster;
import ad.mobo.base.interfaces.AdLayoutBinder;
import ad.mobo.base.view.AdImageView;
import ad.mobo.base.view.ContentLayout;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class FacebookNativeViewAdapter extends AdapterBinder<NativeAd, NativeAdLayout> {

    @Override
    public AdLayoutBinder createLayout() {
        // Each call returns a new adapter instance, not this one.
        return new FacebookNativeViewAdapter();
    }

    public void ensureAdView(Context context) {
        if (holder == null && context != null) {
            holder = new NativeAdLayout(context);
        }
    }

    @Override
    public AdLayoutBinder bindFrameLayout(FrameLayout view) {
        if (view == null) return this;

        ensureAdView(view.getContext());

        // The options view needs the holder, which is why ensureAdView runs first.
        AdOptionsView infoView = new AdOptionsView(view.getContext(), target, holder);

        // Replaces anything already in the frame.
        view.removeAllViews();
        view.addView(infoView);

        return this;
    }

    @Override
    public void attachTo(ViewGroup parent, ViewGroup root) {
        ensureAdView(root.getContext());

        // root is cleared and parent is pulled out of its current parent, since Android will not
        // add a view that already has a parent.
        root.removeAllViews();
        if (parent.getParent() instanceof ViewGroup)
            ((ViewGroup) parent.getParent()).removeAllViews();

        holder.addView(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        root.addView(holder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The media view created in setContentLayout is kept as the holder's tag.
        if (holder.getTag() instanceof MediaView) {
            // Registers the caller's layout for interaction, passing the media view when
            // setContentLayout built one and null otherwise.
            target.registerViewForInteraction(parent, (MediaView) holder.getTag());
        } else {
            target.registerViewForInteraction(parent, null);

        }
    }

    @Override
    public AdLayoutBinder setTitleView(TextView view) {
        if (view == null) return this;
        ensureAdView(view.getContext());
        // The view passed as title gets the body text; nothing is registered on the holder.
        view.setText(target.getAdBodyText());
        return this;
    }

    @Override
    public AdLayoutBinder setBodyView(TextView view) {
        if (view == null) return this;
        ensureAdView(view.getContext());
        // The view passed as body gets the call-to-action text.
        view.setText(target.getAdCallToAction());
        return this;
    }

    @Override
    public AdLayoutBinder setContentLayout(ContentLayout view) {
        if (view == null) return this;
        ensureAdView(view.getContext());
        FacebookAspectMediaView mediaView = new FacebookAspectMediaView(view.getContext());
        // aspectRatio and video decide how FacebookAspectMediaView measures itself, so they are
        // set before it is added.
        mediaView.aspectRatio = target.getAspectRatio();
        mediaView.video = target.getAdCreativeType() == NativeAd.AdCreativeType.VIDEO;
        view.removeAllViews();
        // The view is centered while FacebookAspectMediaView sizes itself.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.addView(mediaView, params);
        // The tag is how attachTo later finds this media view; adjuster must be a
        // LayoutHeightAdjuster for the height step that follows.
        holder.setTag(mediaView);
        ((LayoutHeightAdjuster) adjuster).adjustHeight(view, mediaView);
        return this;
    }

    @Override
    public AdLayoutBinder setButtonView(TextView view) {
        if (view == null) return this;
        ensureAdView(view.getContext());
        // The view passed as button gets the headline text.
        view.setText(target.getAdHeadline());
        return this;
    }

    @Override
    public AdLayoutBinder setOverlayLayout(ContentLayout overlay) {
        if (overlay == null) return this;
        ensureAdView(overlay.getContext());
        AdImageView icon = new AdImageView(overlay.getContext());
        overlay.removeAllViews();
        // The icon fills the overlay; its image is loaded by URL through AdLog.loadImage.
        overlay.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Without an internal ad or an icon, the image view stays empty.
        if (target.getInternalNativeAd() != null && target.getInternalNativeAd().getAdIcon() != null)
            AdLog.loadImage(icon, target.getInternalNativeAd().getAdIcon().getUrl());
        return this;
    }

    @Override
    public void release() {
        // Unregistering before destroy releases the views registered in attachTo.
        target.unregisterView();
        target.destroy();
    }

}
