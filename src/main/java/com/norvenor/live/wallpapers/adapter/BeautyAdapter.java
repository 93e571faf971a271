/*
 * Supplies the 4k-keyed wallpaper grid on the native4k ad slot, with an ad card after every group
 * of feed_ad_interval data items. Data rows load the thumbnail with Glide and show a lock badge
 * for locked items; ad rows use the base NativeAdViewHolder.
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
import com.norvenor.live.wallpapers.network.entity.BeautyWallpaperItem;

public class BeautyAdapter extends BaseNativeAdAdapter<BeautyWallpaperItem.DataBean> {

    /**
     * Holds the same context as the base class's mContext; getNativeAdInterval reads the resource
     * through it.
     */
    public Context mContext;

    public BeautyAdapter(@NonNull Context context, boolean adVisibility) {
        super(context, adVisibility, AdSlots.native4k, "4k");
        this.mContext = context;
    }

    @Override
    public int getNativeAdInterval() {
        // Read from resources on every call, and the base class calls it for every position
        // mapping.
        return this.mContext.getResources().getInteger(R.integer.feed_ad_interval);
    }

    @Override
    public BaseNativeAdAdapter.ItemViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_4k_wallpaper, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public BaseNativeAdAdapter.ItemViewHolder onCreateNativeAdViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper_ad, parent, false);
        return new NativeAdViewHolder(view);
    }

    public class WallpaperViewHolder extends BaseNativeAdAdapter.ItemViewHolder {

        public ImageView ivThumb;
        public ImageView ivType;
        public ImageView ivLock;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            ivType = itemView.findViewById(R.id.iv_type);
            ivLock = itemView.findViewById(R.id.iv_lock);
        }

        @Override
        public void bindViewHolder(int position) {
            // The item position is stored as the tag for onClick, which converts it itself.
            itemView.setTag(position);
            itemView.setOnClickListener(BeautyAdapter.this::onClick);
            // Uses the data index, so ad rows do not shift the pattern: data 0, 3 and 6 show the
            // type badge. With an interval of 6, item 7 is data 6 and shows it.
            ivType.setVisibility(getDataPosition(position) % 3 == 0 ? View.VISIBLE : View.GONE);
            BeautyWallpaperItem.DataBean data = getDataByItemPosition(position);
            // Only a null list entry reaches this; an out-of-range position throws from List.get
            // instead.
            if (data == null) {
                return;
            }
            Glide.with(itemView.getContext()).load(data.getThumbnail()).placeholder(R.drawable.default_thumb).into(ivThumb);
            // Both branches set the visibility, so a recycled holder never keeps the lock from its
            // previous item.
            if (data.hasLock()) {
                ivLock.setVisibility(View.VISIBLE);
                ivLock.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                ivLock.setVisibility(View.GONE);
            }
        }
    }
}
