/*
 * Base adapter for feeds that mix content rows with native ads from the ad.mobo library. Ad rows
 * take every (interval + 1)th adapter position. getItemCount, getItemViewType and getDataPosition
 * all use the same interval, so subclasses must return a stable, positive getAdInterval.
 * Subclasses create the content and ad holders, and bind is dispatched through MoboFeedViewHolder.
 * Content clicks go through onItemClick to the optional clickListener with both the adapter and
 * the data position.
 */
package com.norvenor.live.wallpapers.adapter;

import ad.mobo.base.bean.AdCacheKey;
import ad.mobo.base.request.PullSession;
import ad.mobo.base.view.NativeNoControllView;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdmobNativeAds;
import com.norvenor.live.wallpapers.constants.PlaceholderAdItem;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class MoboAdFeedAdapter<T> extends RecyclerView.Adapter {

    private static final int ITEM_VIEW_TYPE_CONTENT = 1;
    /**
     * The two values only need to differ; onCreateViewHolder treats anything other than content as
     * an ad.
     */
    private static final int ITEM_VIEW_TYPE_NATIVE_AD = 1003;

    public Context context;

    public abstract int getAdInterval();

    public AdmobNativeAds.AdmobNativeAdConfig adPlacement;

    public List<T> items;
    public MoboItemClickListener<T> clickListener;

    public boolean adEnabled;

    public MoboAdFeedAdapter(Context context, boolean adEnabled, AdmobNativeAds.AdmobNativeAdConfig config, String feedType) {
        // Ads appear only when both the global switch and the caller allow them.
        this.adEnabled = GrayStatus.ad_on && adEnabled;
        this.items = new ArrayList<>();
        this.context = context;
        this.adPlacement = config;
    }

    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }

        // addAll returns false for an empty list, so no refresh is triggered then.
        if (this.items.addAll(items)) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Each ad holder owns one pull session configured from the adapter's placement; the ad view
     * shows a placeholder item until a pull succeeds.
     */
    public class MoboAdViewHolder extends MoboFeedViewHolder {
        public NativeNoControllView adView;
        public PullSession adLoader;

        public MoboAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.layout_native_ad_container);
            adView.bindViews(R.layout.layout_native_ad_setting, new PlaceholderAdItem());
            adLoader = new PullSession();
            adLoader.config = adPlacement.buildNativeAds(context);
            adLoader.listener = new PullSession.ResultListener() {
                @Override
                public void onSuccess(ArrayList<AdCacheKey> caches) {
                    // Only the first returned cache entry is displayed.
                    adView.setNativeResoponseInfo(caches.get(0));
                }

                @Override
                public void onFailed(int code) {

                }
            };
        }

        @Override
        public void bind(int position) {
            // A new pull starts on every bind, and only when the adapter was built with an
            // Activity context; otherwise nothing is requested.
            if (context instanceof Activity) {
                adLoader.startPull((Activity) context);
            }
        }
    }

    public T getItemAt(int position) {
        return items.get(getDataPosition(position));
    }

    // Maps an adapter position to a data position, skipping the ad slots
    public int getDataPosition(int position) {
        if (!adEnabled) {
            return position;
        }
        // Subtracts the ad rows before this position: with interval 4, ads sit at 4, 9 and 14, so
        // position 7 gives 7 - 7/5 = 6.
        return position - position / (getAdInterval() + 1);
    }

    public void onItemClick(View view) {
        if (clickListener != null) {
            // The tag is the adapter position set during bind; a null element stops the click.
            int position = (int) view.getTag();
            T item = getItemAt(position);
            if (item == null) {
                return;
            }
            clickListener.onItemClick(position, getDataPosition(position), item);
        }
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        if (adEnabled && count > 0) {
            // Adds one ad row per full interval: 10 items with interval 4 give 10 + 2 = 12 rows,
            // and no items means no ad rows.
            count += count / getAdInterval();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int interval = getAdInterval();
        // An ad goes where position + 1 is a multiple of interval + 1: with interval 4, positions
        // 4, 9, 14.
        if (adEnabled && (position + 1) % (interval + 1) == 0) {
            return ITEM_VIEW_TYPE_NATIVE_AD;
        } else {
            return ITEM_VIEW_TYPE_CONTENT;
        }
    }

    public void setItems(List<T> items) {
        // A null list is ignored and keeps the current items; an empty list clears the feed.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_VIEW_TYPE_CONTENT:
                return this.createContentViewHolder(parent, viewType);

            default:
                return this.createAdViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoboFeedViewHolder feedViewHolder = (MoboFeedViewHolder) holder;
        feedViewHolder.bind(position);
    }

    public abstract MoboFeedViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract MoboFeedViewHolder createAdViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract static class MoboFeedViewHolder extends RecyclerView.ViewHolder {
        public MoboFeedViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    public interface MoboItemClickListener<T> {
        void onItemClick(int position, int dataPosition, T item);
    }
}
