/*
 * Binds 3D wallpaper thumbnails in a MoboAdFeedAdapter feed, built with the fixed
 * AdmobNativeAds.admobNative3d config, the caller's enable flag and the 3d tag. The spacing of ad
 * rows comes from the feed_ad_interval integer resource. Content rows load the thumbnail with
 * Glide and show a lock icon only when GrayStatus.ad_on is set and the item is locked. Taps go to
 * the adapter's onItemClick, with the adapter position stored as the row's tag.
 */
package com.norvenor.live.wallpapers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdmobNativeAds;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.network.entity.ThreeDWallpaperItem;

public class ThreeDWallpaperAdapter extends MoboAdFeedAdapter<ThreeDWallpaperItem.DataBean> {
    public Context mContext;

    public ThreeDWallpaperAdapter(Context context, boolean enableAd) {
        super(context, enableAd, AdmobNativeAds.admobNative3d,"3d");
        this.mContext = context;
    }

    @Override
    public int getAdInterval() {
        // Read from resources on every call, using whichever context mContext holds at that
        // moment.
        return mContext.getResources().getInteger(R.integer.feed_ad_interval);
    }

    @Override
    public MoboFeedViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Replaces mContext with the parent's context on each content row, so later ad rows and
        // interval reads use it; an ad row built before any content row uses the constructor's
        // context.
        View view = LayoutInflater.from(mContext = parent.getContext()).inflate(R.layout.item_3d_wallpaper, parent, false);
        return new ThreeDViewHolder(view);
    }

    @Override
    public MoboFeedViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper_ad_admob, parent, false);
        return new MoboAdViewHolder(view);
    }

    public class ThreeDViewHolder extends MoboFeedViewHolder {
        public ImageView thumbView, lockView;

        public ThreeDViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            lockView = itemView.findViewById(R.id.iv_lock);
        }

        @Override
        public void bind(int position) {
            // Set before the null check, so an empty row still carries its current adapter
            // position for onItemClick.
            itemView.setTag(position);
            itemView.setOnClickListener(ThreeDWallpaperAdapter.this::onItemClick);

            int dataPos = getDataPosition(position);
            ThreeDWallpaperItem.DataBean itemData = items.get(dataPos);
            if (itemData == null) {
                return;
            }

            Glide.with(itemView.getContext())
                    .load(itemData.getThumbnail())
                    .placeholder(R.drawable.default_thumb)
                    .into(thumbView);
            // The lock shows only when both hold; the else branch hides it again on recycled rows.
            if (GrayStatus.ad_on && itemData.hasLock()) {
                lockView.setVisibility(View.VISIBLE);
                lockView.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                lockView.setVisibility(View.GONE);
            }
        }
    }
}
