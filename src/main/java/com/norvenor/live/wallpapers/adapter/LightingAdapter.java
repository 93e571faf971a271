/*
 * Feeds lighting wallpapers into BaseNativeAdAdapter under the caller's ad slot and the "lighting"
 * key. It supplies the ad interval from a resource, the layouts for data rows and ad rows, and the
 * binding of data rows. Each bound row tags itself with its position and sends clicks to the
 * adapter's onClick. The row gets a Glide thumbnail and shows a lock only when ads are on and the
 * item is locked.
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
import com.norvenor.live.wallpapers.network.entity.LightingWallpaperItem;

public class LightingAdapter extends BaseNativeAdAdapter<LightingWallpaperItem.DataBean> {


    public Context mContext;

    public LightingAdapter(Context context, AdSlots.AdSlot adSourceType,  boolean adVisibility) {
        super(context, adVisibility, adSourceType, "lighting");
        this.mContext = context;
    }

    @Override
    public int getNativeAdInterval() {
        // The interval is read from the integer resource on every call, so it can differ by
        // resource qualifier.
        return mContext.getResources().getInteger(R.integer.feed_ad_interval);
    }

    @Override
    public ItemViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lighting_wallpaper, parent, false);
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
            // The tapped view carries its adapter position, because one shared handler serves all
            // rows.
            itemView.setTag(position);
            itemView.setOnClickListener(LightingAdapter.this::onClick);
            LightingWallpaperItem.DataBean dataBean = getDataByItemPosition(position);
            // A null item ends binding early, so a recycled row keeps its previous thumbnail and
            // lock state.
            if (dataBean == null) {
                return;
            }
            Glide.with(itemView.getContext())
                    .load(dataBean.getThumbnail())
                    .placeholder(R.drawable.default_thumb)
                    .into(ivThumb);
            // Both conditions must hold for the lock to show; otherwise it is hidden, so a
            // recycled row never keeps a stale lock.
            if (GrayStatus.ad_on && dataBean.hasLock()) {
                ivLock.setVisibility(View.VISIBLE);
                ivLock.setImageResource(R.drawable.ic_wallpaper_lock);
            } else {
                ivLock.setVisibility(View.GONE);
            }
        }
    }
}
