/*
 * Supplies the clock wallpaper grid on the nativeClock ad slot, inserting ad cards every
 * feed_ad_interval items. Data rows show the preview image and a lock badge, and their clicks go
 * through the base onClick. Ad rows use the base NativeAdViewHolder, which logs a clock load event
 * but no impression or click events.
 */
package com.norvenor.live.wallpapers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdSlots;
import com.norvenor.live.wallpapers.clock.ClockWallpaperItem;

public class ClockAdapter extends BaseNativeAdAdapter<ClockWallpaperItem> {

    public Context mContext;

    public ClockAdapter(@NonNull Context context, boolean adVisibility) {
        super(context, adVisibility, AdSlots.nativeClock, "clock");
        mContext = context;
    }

    @Override
    public int getNativeAdInterval() {
        return mContext.getResources().getInteger(R.integer.feed_ad_interval);
    }

    @Override
    public BaseNativeAdAdapter.ItemViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_4k_wallpaper, parent, false);
        // ItemViewHolder here means the inner class below, which shadows the base class's
        // ItemViewHolder of the same name.
        return new ItemViewHolder(view);
    }

    @Override
    public BaseNativeAdAdapter.ItemViewHolder onCreateNativeAdViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper_ad, parent, false);
        return new NativeAdViewHolder(view);
    }

    /**
     * Has the same simple name as the base holder type; outside this class the base one is reached
     * as BaseNativeAdAdapter.ItemViewHolder.
     */
    public class ItemViewHolder extends BaseNativeAdAdapter.ItemViewHolder {
        public ImageView ivThumb;
        public ImageView ivLock;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            ivLock = itemView.findViewById(R.id.iv_lock);
        }

        @Override
        public void bindViewHolder(int position) {
            // Stores the item position, not the data position; onClick converts it.
            itemView.setTag(position);
            itemView.setOnClickListener(ClockAdapter.this::onClick);

            ClockWallpaperItem data = getDataByItemPosition(position);
            if (data == null) {
                return;
            }

            Glide.with(itemView.getContext())
                    .load(data.getPreview())
                    .placeholder(R.drawable.default_thumb)
                    .into(ivThumb);


            // Both branches set the visibility, so recycled rows drop a previous lock badge.
            if (data.isHasLock()) {
                ivLock.setVisibility(View.VISIBLE);
                ivLock.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                ivLock.setVisibility(View.GONE);
            }
        }
    }
}
