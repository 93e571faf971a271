/*
 * Binds a MoboAdItem into the framework's native ad layout. Each setter fills one slot from the
 * target item: the description goes into the title, the action text into the body, the app name
 * into the button, the banner image into the content area and the icon into the overlay. Each
 * setter returns this, so calls can be chained. attachTo moves the prepared content view into the
 * host container and registers it with the item. Null views are skipped, so a layout without a
 * slot just leaves that field out.
 */
package com.taldatec.mobo;

import ad.mobo.base.AdLog;
import ad.mobo.base.adapter.AdapterBinder;
import ad.mobo.base.interfaces.AdLayoutBinder;
import ad.mobo.base.view.AdImageView;
import ad.mobo.base.view.ContentLayout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.mimeren.ads.bean.MoboAdItem;

public class MoboAdRenderer extends AdapterBinder<MoboAdItem, Object> {

    @Override
    public AdLayoutBinder createLayout() {
        // Returns a fresh renderer rather than this one, so each ad layout gets its own binder.
        return new MoboAdRenderer();
    }

    @Override
    public AdLayoutBinder bindFrameLayout(FrameLayout frameLayout) {
        // Hides the given frame instead of filling it; the returned binder is this same renderer.
        if (frameLayout != null)
            frameLayout.setVisibility(View.GONE);

        return this;
    }

    @Override
    public void attachTo(ViewGroup contentView, ViewGroup frameLayout) {
        // Clears the container and detaches contentView from any current parent first, because
        // addView throws if the view already has a parent.
        frameLayout.removeAllViews();
        if (contentView.getParent() instanceof ViewGroup)
            ((ViewGroup) contentView.getParent()).removeView(contentView);

        frameLayout.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        target.registerView(contentView);
    }

    @Override
    public AdLayoutBinder setTitleView(TextView textView) {
        if (textView != null)
            textView.setText(target.app_detail_desc);
        return this;
    }

    @Override
    public AdLayoutBinder setBodyView(TextView textView) {
        if (textView != null)
            textView.setText(target.action);
        return this;
    }

    @Override
    public AdLayoutBinder setContentLayout(ContentLayout frameLayout) {
        if (frameLayout != null) {
            // Lifts any height cap before the banner image is added.
            frameLayout.maxHeight = -1;
            AdImageView adImageView = new AdImageView(frameLayout.getContext());
            frameLayout.removeAllViews();
            FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layParams.gravity = Gravity.CENTER;
            frameLayout.addView(adImageView, layParams);
            AdLog.loadImage(adImageView, target.banner_url);
        }

        return this;
    }

    @Override
    public AdLayoutBinder setButtonView(TextView textView) {
        if (textView != null)
            textView.setText(target.app_name);
        return this;
    }

    @Override
    public AdLayoutBinder setOverlayLayout(ContentLayout overlayView) {
        if (overlayView != null) {
            // The icon fills the overlay completely, unlike the banner image, which is centred at
            // its own size.
            ImageView iconView = new ImageView(overlayView.getContext());
            overlayView.removeAllViews();
            FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            overlayView.addView(iconView, layParams);
            AdLog.loadImage(iconView, target.icon_url);
        }

        return this;
    }

    @Override
    public void release() {

    }

}
