/*
 * Binds lighting wallpaper thumbnails in a MoboAdFeedAdapter feed, built with the caller's Admob
 * native config, the caller's enable flag and the lighting tag. The spacing of ad rows comes from
 * the feed_ad_interval integer resource. Content rows load the thumbnail with Glide and show a
 * lock icon only when GrayStatus.ad_on is set and the item is locked. Taps go to the adapter's
 * onItemClick, with the adapter position stored as the row's tag.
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
import com.norvenor.live.wallpapers.network.entity.LightingWallpaperItem;

public class LightingWallpaperAdapter extends MoboAdFeedAdapter<LightingWallpaperItem.DataBean> {
    /**
     * The constructor's context, used to inflate both row types and to read the interval resource.
     */
    public Context mContext;

    public LightingWallpaperAdapter(Context context, AdmobNativeAds.AdmobNativeAdConfig config, boolean enableAd) {
        super(context, enableAd, config,"lighting");
        this.mContext = context;
    }

    @Override
    public int getAdInterval() {
        // Read from resources on every call.
        return mContext.getResources().getInteger(R.integer.feed_ad_interval);
    }

    @Override
    public MoboFeedViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lighting_wallpaper, parent, false);
        return new LightingViewHolder(view);
    }

    @Override
    public MoboFeedViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper_ad_admob, parent, false);
        return new MoboAdViewHolder(view);
    }

    public class LightingViewHolder extends MoboFeedViewHolder {
        public ImageView thumbView, lockView;

        public LightingViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            lockView = itemView.findViewById(R.id.iv_lock);
        }

        @Override
        public void bind(int position) {
            // Tag and listener are set before the null check, so even an empty row carries its
            // current adapter position, not the data index.
            itemView.setTag(position);
            itemView.setOnClickListener(LightingWallpaperAdapter.this::onItemClick);

            int dataPos = getDataPosition(position);
            LightingWallpaperItem.DataBean itemData = items.get(dataPos);
            if (itemData == null) {
                return;
            }

            Glide.with(itemView.getContext())
                    .load(itemData.getThumbnail())
                    .placeholder(R.drawable.default_thumb)
                    .into(thumbView);
            // Both conditions must hold; otherwise the icon is hidden, which also clears a lock
            // left on a recycled row.
            if (GrayStatus.ad_on && itemData.hasLock()) {
                lockView.setVisibility(View.VISIBLE);
                lockView.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                lockView.setVisibility(View.GONE);
            }
        }
    }
}
