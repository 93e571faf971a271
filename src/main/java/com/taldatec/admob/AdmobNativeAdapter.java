/*
 * Binds one loaded native ad (target) into a NativeAdView (holder) that the adapter creates lazily
 * from the first view context it sees. Each setter fills a caller-supplied view with one ad asset
 * and registers it on the holder under an asset role. attachTo then wraps the caller's layout in
 * the holder, puts the holder into root and hands the ad to the holder, so the setters must run
 * before attachTo. release destroys the ad.
 */
package com.taldatec.admob;

import ad.mobo.base.adapter.AdapterBinder;
import ad.mobo.base.adapter.LayoutHeightAdjuster;
import ad.mobo.base.interfaces.AdLayoutBinder;
import ad.mobo.base.view.ContentLayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdmobNativeAdapter extends AdapterBinder<NativeAd,NativeAdView> {

    @Override
    public AdLayoutBinder createLayout() {
        // Each call returns a new adapter instance, not this one.
        return new AdmobNativeAdapter();
    }

    @Override
    public AdLayoutBinder bindFrameLayout(FrameLayout view) {
        if (view == null) return this;
        // The frame is hidden and left as it is; nothing is placed in it for this ad type.
        view.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void attachTo(ViewGroup parent ,ViewGroup root) {
        // root supplies the context if no setter has created the holder yet.
        ensureAdView(root.getContext());

        // Clearing root and the layout's current parent detaches parent so it can be added to the
        // holder, because Android will not add a view that already has a parent.
        root.removeAllViews();
        if (parent.getParent() instanceof ViewGroup)
            ((ViewGroup)parent.getParent()).removeAllViews();

        boolean isVideo=target.getMediaContent().hasVideoContent();

        holder.addView(parent,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        root.addView(holder,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Setting the ad last lets the holder see every asset view the setters registered.
        holder.setNativeAd(target);
    }

    @Override
    public AdLayoutBinder setTitleView(TextView view) {
        if (view == null) return this;
        ensureAdView(view.getContext());
        // This setter puts the ad's body text in the given view and registers it as the body view.
        view.setText(target.getBody());
        holder.setBodyView(view);
        return this;
    }

    @Override
    public AdLayoutBinder setBodyView(TextView view) {
        if (view == null) return this;
        ensureAdView(view.getContext());
        // Fills the view with the call-to-action text and registers it for that role.
        view.setText(target.getCallToAction());
        holder.setCallToActionView(view);
        return this;
    }

    @Override
    public AdLayoutBinder setContentLayout(ContentLayout view) {
        if (view==null)return this;
        ensureAdView(view.getContext());
        // A new MediaView replaces whatever the content layout held; CENTER_INSIDE keeps images
        // whole inside its bounds.
        MediaView mediaView=new MediaView(view.getContext());
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.removeAllViews();
        view.addView(mediaView);
        // adjuster must be a LayoutHeightAdjuster for the cast that follows, which resizes the
        // content layout around the media view.
        holder.setMediaView(mediaView);
        ((LayoutHeightAdjuster)adjuster).adjustHeight(view,mediaView);
        return this;
    }

    @Override
    public AdLayoutBinder setButtonView(TextView view) {
        if (view == null) return this;
        ensureAdView(view.getContext());
        // Carries the headline and registers the view as the headline view.
        view.setText(target.getHeadline());
        holder.setHeadlineView(view);
        return this;
    }

    @Override
    public AdLayoutBinder setOverlayLayout(ContentLayout overlay) {
        if (overlay == null) return this;
        ensureAdView(overlay.getContext());
        ImageView icon=new ImageView(overlay.getContext());
        // Without an icon the ImageView stays empty but is still registered.
        if (target.getIcon()!=null){
            icon.setImageDrawable(target.getIcon().getDrawable());
        }
        overlay.removeAllViews();
        overlay.addView(icon);
        holder.setIconView(icon);
        return this;
    }

    @Override
    public void release() {
        // Destroys the bound native ad; the holder's views are not removed here.
        target.destroy();
    }


    public void ensureAdView(Context context) {
        // Only the first non-null context creates the holder; later calls keep it.
        if (holder == null && context!=null) {
            holder = new NativeAdView(context);
        }
    }
}
