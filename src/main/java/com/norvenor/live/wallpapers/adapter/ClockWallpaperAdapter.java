/*
 * Lists clock wallpapers through the mobo-based ad feed, which inserts a native ad row after every
 * feed_ad_interval content rows when ads are enabled. Content rows reuse the 4K item layout, load
 * the preview image with Glide and show a lock icon for locked items.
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
import com.norvenor.live.wallpapers.clock.ClockWallpaperItem;
import com.norvenor.live.wallpapers.constants.AdmobNativeAds;

public class ClockWallpaperAdapter extends MoboAdFeedAdapter<ClockWallpaperItem> {

    public Context mContext;

    public ClockWallpaperAdapter(Context context, boolean enableAd) {
        // Ad rows use the admobNativeClock placement; whether they appear also depends on the
        // global ad switch checked in the base constructor.
        super(context, enableAd, AdmobNativeAds.admobNativeClock, "clock");
        mContext = context;
    }

    @Override
    public MoboFeedViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_4k_wallpaper, parent, false);
        return new ClockWallpaperViewHolder(view);
    }

    @Override
    public MoboFeedViewHolder createAdViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper_ad_admob, parent, false);
        return new MoboAdViewHolder(view);
    }

    @Override
    public int getAdInterval() {
        // Read from a resource; it must be positive, since getItemCount divides by it.
        return mContext.getResources().getInteger(R.integer.feed_ad_interval);
    }

    public class ClockWallpaperViewHolder extends MoboFeedViewHolder {
        public ImageView thumbView;
        public ImageView lockView;

        public ClockWallpaperViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_thumb);
            lockView = view.findViewById(R.id.iv_lock);
        }

        @Override
        public void bind(int position) {
            // Stores the adapter position for onItemClick, which maps it back to a data position.
            itemView.setTag(position);
            itemView.setOnClickListener(ClockWallpaperAdapter.this::onItemClick);
            // getDataPosition skips ad rows: with an interval of 4, adapter position 6 gives 6 -
            // 6/5 = 5, so items[5] is read.
            ClockWallpaperItem item = items.get(getDataPosition(position));
            if (item == null) {
                return;
            }
            Glide.with(itemView.getContext()).load(item.getPreview())
                    .placeholder(R.drawable.default_thumb).into(thumbView);
            // The lock shows whenever the item is locked, without the GrayStatus.ad_on check the
            // 4K feed uses; both branches reset recycled rows.
            if (item.isHasLock()) {
                lockView.setVisibility(View.VISIBLE);
                lockView.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                lockView.setVisibility(View.GONE);
            }
        }
    }
}
