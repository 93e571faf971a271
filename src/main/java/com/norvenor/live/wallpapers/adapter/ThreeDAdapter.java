/*
 * Feeds 3D wallpapers into BaseNativeAdAdapter under the fixed native3d slot and the "3d" key. It
 * supplies the ad interval, the row layouts and the data-row binding, which tags each row with its
 * position, routes clicks to the adapter's onClick, loads the thumbnail and shows a lock only when
 * ads are on and the item is locked. mContext starts as the constructor's context. Creating a data
 * row replaces it with the parent's context, which later ad-row inflation and interval lookups
 * then use.
 */
package com.norvenor.live.wallpapers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdSlots;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.network.entity.ThreeDWallpaperItem;

public class ThreeDAdapter extends BaseNativeAdAdapter<ThreeDWallpaperItem.DataBean> {

    public Context mContext;

    public ThreeDAdapter(Context context, boolean adVisibility) {
        super(context, adVisibility, AdSlots.native3d, "3d");
        this.mContext = context;
    }

    @Override
    public int getNativeAdInterval() {
        // The value comes from the current mContext, which may be the RecyclerView's context once
        // a data row exists.
        return mContext.getResources().getInteger(R.integer.feed_ad_interval);
    }

    @Override
    public ItemViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Once this runs, mContext is the RecyclerView's context, and ad rows created afterwards
        // are inflated with it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_3d_wallpaper, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateNativeAdViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallpaper_ad, parent, false);
        return new NativeAdViewHolder(view);
    }

    public class WallpaperViewHolder extends ItemViewHolder {
        public ImageView ivThumb;
        public ImageView ivLock;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            ivLock = itemView.findViewById(R.id.iv_lock);
        }

        @Override
        public void bindViewHolder(int position) {
            // The position tag lets the shared click handler work out which row was tapped.
            itemView.setTag(position);
            itemView.setOnClickListener(ThreeDAdapter.this::onClick);
            ThreeDWallpaperItem.DataBean dataBean = getDataByItemPosition(position);
            // Returning here leaves a recycled row's old thumbnail and lock visibility untouched.
            if (dataBean == null) {
                return;
            }
            Glide.with(itemView.getContext())
                    .load(dataBean.getThumbnail())
                    .placeholder(R.drawable.default_thumb)
                    .into(ivThumb);
            // The lock shows only when ads are on and the item reports a lock; the else branch
            // clears it for recycled rows.
            if (GrayStatus.ad_on && dataBean.hasLock()) {
                ivLock.setVisibility(View.VISIBLE);
                ivLock.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                ivLock.setVisibility(View.GONE);
            }
        }
    }
}
