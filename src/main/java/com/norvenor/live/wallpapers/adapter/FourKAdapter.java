/*
 * Supplies a 4k wallpaper grid on the native4k ad slot, with an ad card after every group of
 * feed_ad_interval data items. Data rows bind a Glide thumbnail, a type badge on every third data
 * item, and a lock badge. Ad rows use the base NativeAdViewHolder and log under the 4k event
 * names.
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
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;

public class FourKAdapter extends BaseNativeAdAdapter<FourKWallpaperItem.DataBean> {

    public Context mContext;

    public FourKAdapter(@NonNull Context context, boolean adVisibility) {
        super(context, adVisibility,AdSlots.native4k,"4k");
        this.mContext = context;
    }

    @Override
    public int getNativeAdInterval() {
        // Resolved from resources on each call, and all position mapping in the base class goes
        // through it.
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
            // The item position is kept as the tag for the shared click handler.
            itemView.setTag(position);
            itemView.setOnClickListener(FourKAdapter.this::onClick);
            // Computed on the data index, so ad rows do not shift the pattern: data 0, 3 and 6
            // show the badge.
            ivType.setVisibility(getDataPosition(position) % 3 == 0 ? View.VISIBLE : View.GONE);
            FourKWallpaperItem.DataBean data = getDataByItemPosition(position);
            // Catches only null list entries; an out-of-range position throws from List.get.
            if (data == null) {
                return;
            }
            Glide.with(itemView.getContext()).load(data.getThumbnail()).placeholder(R.drawable.default_thumb).into(ivThumb);
            // The lock shows only when ads are on globally and the item is locked; with
            // GrayStatus.ad_on off, every row hides it.
            if (GrayStatus.ad_on&&data.hasLock()) {
                ivLock.setVisibility(View.VISIBLE);
                ivLock.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                ivLock.setVisibility(View.GONE);
            }
        }
    }
}
