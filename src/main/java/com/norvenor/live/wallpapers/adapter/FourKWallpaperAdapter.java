/*
 * Lists 4K wallpapers through the mobo-based ad feed using the admobNative4k placement, with ad
 * rows inserted every feed_ad_interval items when ads are enabled. Each content row loads a
 * thumbnail with Glide and shows a type badge on every third data item. It shows a lock icon only
 * while the global ad switch is on.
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
import com.norvenor.live.wallpapers.constants.AdmobNativeAds;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;

public class FourKWallpaperAdapter extends MoboAdFeedAdapter<FourKWallpaperItem.DataBean> {

    public Context mContext;

    public FourKWallpaperAdapter(Context context, boolean enableAd) {
        super(context, enableAd, AdmobNativeAds.admobNative4k, "4k");
        mContext = context;
    }

    @Override
    public MoboFeedViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_4k_wallpaper, parent, false);
        return new FourKWallpaperViewHolder(view);
    }

    @Override
    public MoboFeedViewHolder createAdViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper_ad_admob, parent, false);
        return new MoboAdViewHolder(view);
    }

    @Override
    public int getAdInterval() {
        // Must be positive, because the base getItemCount divides by it.
        return mContext.getResources().getInteger(R.integer.feed_ad_interval);
    }

    public class FourKWallpaperViewHolder extends MoboFeedViewHolder {
        public ImageView thumbView;
        public ImageView typeView;
        public ImageView lockView;

        public FourKWallpaperViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_thumb);
            typeView = view.findViewById(R.id.iv_type);
            lockView = view.findViewById(R.id.iv_lock);
        }

        @Override
        public void bind(int position) {
            itemView.setTag(position);
            itemView.setOnClickListener(FourKWallpaperAdapter.this::onItemClick);
            // Based on the data position, so ad rows do not shift the pattern: data items 0, 3, 6
            // get the badge.
            typeView.setVisibility(getDataPosition(position) % 3 == 0 ? View.VISIBLE : View.GONE);
            // items holds no ad entries, so the data position is needed: with interval 4, adapter
            // position 5 reads items[4].
            FourKWallpaperItem.DataBean item = items.get(getDataPosition(position));
            if (item == null) {
                return;
            }
            Glide.with(itemView.getContext()).load(item.getThumbnail())
                    .placeholder(R.drawable.default_thumb).into(thumbView);
            // The lock appears only when the global ad switch is on and the item is locked;
            // otherwise it is hidden, which also clears a lock left on a recycled row.
            if (GrayStatus.ad_on && item.hasLock()) {
                lockView.setVisibility(View.VISIBLE);
                lockView.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                lockView.setVisibility(View.GONE);
            }
        }
    }
}
