/*
 * Shows wallpaper thumbnails through the AnyThink native-ad feed base. That base inserts an ad row
 * after every feed_ad_interval content rows when ads are enabled. Content rows load the thumbnail
 * with Glide, show a type badge on every third data item and show a lock icon for locked items.
 * Clicks go through the base onItemClick, using the adapter position stored as the view tag.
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

public class BeautyWallpaperAdapter extends NativeAdFeedAdapter<BeautyWallpaperItem.DataBean> {

    public Context mContext;

    public BeautyWallpaperAdapter(Context context, boolean enableAd) {
        // Uses the native4k slot and the "4k" feed type, so load, impression and click events are
        // reported under the 4k names.
        super(context, enableAd, AdSlots.native4k, "4k");
        mContext = context;
    }

    @Override
    public FeedViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_4k_wallpaper, parent, false);
        return new BeautyWallpaperViewHolder(view);
    }

    @Override
    public FeedViewHolder createAdViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper_ad, parent, false);
        return new NativeAdViewHolder(view);
    }

    @Override
    public int getAdInterval() {
        // Read from an integer resource; it must be positive because the base item count divides
        // by it.
        return mContext.getResources().getInteger(R.integer.feed_ad_interval);
    }

    public class BeautyWallpaperViewHolder extends FeedViewHolder {
        public ImageView thumbView;
        public ImageView typeView;
        public ImageView lockView;

        public BeautyWallpaperViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_thumb);
            typeView = view.findViewById(R.id.iv_type);
            lockView = view.findViewById(R.id.iv_lock);
        }

        @Override
        public void bind(int position) {
            // The tag holds the adapter position, not the data position; onItemClick reads it back
            // and converts it itself.
            itemView.setTag(position);
            itemView.setOnClickListener(BeautyWallpaperAdapter.this::onItemClick);
            // Based on the data position, so ad rows do not shift the pattern: data items 0, 3, 6
            // and so on get the badge.
            typeView.setVisibility(getDataPosition(position) % 3 == 0 ? View.VISIBLE : View.GONE);
            BeautyWallpaperItem.DataBean item = items.get(getDataPosition(position));
            if (item == null) {
                return;
            }
            Glide.with(itemView.getContext()).load(item.getThumbnail())
                    .placeholder(R.drawable.default_thumb).into(thumbView);
            // Both branches set the visibility, so a recycled row never keeps the previous item's
            // lock.
            if (item.hasLock()) {
                lockView.setVisibility(View.VISIBLE);
                lockView.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                lockView.setVisibility(View.GONE);
            }
        }
    }
}
