/*
 * Base adapter for feeds that mix content rows with AnyThink native ads. When ads are enabled, the
 * constructor creates the ad loader, sets the requested ad size and starts a timer that requests
 * ads periodically. Loaded ads wait in nativeAds until an ad holder binds. Ad rows sit at every
 * (interval + 1)th adapter position, and getItemCount, getItemViewType and getDataPosition share
 * that rule, so getAdInterval must be positive and stable. Binding an ad row takes the ad already
 * shown at that position, else the oldest queued ad, else one straight from the loader; each shown
 * ad starts another request.
 */
package com.norvenor.live.wallpapers.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdSlots;
import com.norvenor.live.wallpapers.constants.NativeAdStyle;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class NativeAdFeedAdapter<T> extends RecyclerView.Adapter {

    private static final int ITEM_VIEW_TYPE_CONTENT = 1;
    /**
     * Any view type other than content produces an ad holder in onCreateViewHolder.
     */
    private static final int ITEM_VIEW_TYPE_NATIVE_AD = 1003;

    public Context context;

    public abstract int getAdInterval();

    public ATNative nativeAdLoader;
    /**
     * Queue of loaded ads not yet shown; the load callback appends to it and bind takes from the
     * front.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Remembers the ad shown at each adapter position, so scrolling back to that position shows
     * the same ad; setItems does not clear it.
     */
    public Map<Integer, NativeAd> adsByPosition = new HashMap<>();
    public AdSlots.AdSlot adConfig;

    public List<T> items;
    public NativeItemClickListener<T> listener;

    public boolean adEnabled;
    public String feedType;
    /**
     * Display width in pixels, used as the requested ad width and copied into each holder's ad
     * style.
     */
    public int screenWidth;
    /** Runs the ad refresh while ads are on; the owner cancels it when its view goes. */
    public Timer refreshTimer;

    /**
     * Load events are counted only for the "3d", "4k", "lighting" and "clock" feeds; feedType must
     * not be null.
     */
    public static void reportNativeLoad(NativeAdFeedAdapter adapter) {
        if (adapter.feedType.equals("3d")) {
            EventTracker2.getInstance().trackEvent("native_load_3d");
        } else if (adapter.feedType.equals("4k")) {
            EventTracker2.getInstance().trackEvent("native_load_4k");
        } else if (adapter.feedType.equals("lighting")) {
            EventTracker2.getInstance().trackEvent("native_load_live");
        } else if (adapter.feedType.equals("clock")) {
            EventTracker2.getInstance().trackEvent("native_load_clock");
        }
    }

    public NativeAdFeedAdapter(Context context, boolean adEnabled, AdSlots.AdSlot config, String feedType) {
        // Ads need both the global switch and the caller's flag. When ads are off, no loader or
        // timer exists and no ad rows are produced, so ad holders never reach the null loader.
        this.adEnabled = GrayStatus.ad_on && adEnabled;
        this.items = new ArrayList<>();
        this.adConfig = config;
        this.feedType = feedType;
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (this.adEnabled) {
            nativeAdLoader = new ATNative(context, adConfig.label, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.d("ad-request", "onNativeAdLoadFail: " + adConfig.label + "code"+adError.getCode() + " "+adError.getDesc());
                }
                @Override
                public void onNativeAdLoaded() {
                    Log.d("ad-request", "onNativeAdLoaded: success,placementID" + adConfig.label);
                    // Each successful load moves the ad out of the loader into the queue; a null
                    // result is skipped.
                    NativeAd ad = nativeAdLoader.getNativeAd();
                    if (ad != null) {
                        nativeAds.add(ad);
                    }
                }
            });
            if (this.adEnabled) {
                HashMap<String, Object> localMap = new HashMap<>();
                // Requests ads as wide as the screen and 340dp tall, converted to pixels.
                int adHeight = DeviceUtils.dpToPx(this.context, 340.0F);
                localMap.put("key_width", screenWidth);
                localMap.put("key_height", adHeight);
                nativeAdLoader.setLocalExtra(localMap);
            }
            // After 5 seconds, then every 30 minutes, requests a native ad unless one is ready or
            // loading
            TimerTask nativeRefreshTask = new TimerTask() {
                @Override
                public void run() {
                    // A request is made only when the loader has no ready ad and none in flight,
                    // so timer runs do not stack requests.
                    if (nativeAdLoader != null && !nativeAdLoader.checkAdStatus().isReady()
                            && !nativeAdLoader.checkAdStatus().isLoading()) {
                        reportNativeLoad(NativeAdFeedAdapter.this);
                        nativeAdLoader.makeAdRequest();
                    }
                }
            };
            refreshTimer = new Timer();
            // The first run comes after 5000 ms, then one every 30*60*1000 = 1,800,000 ms; the
            // task runs on the Timer's own thread, not the main thread.
            refreshTimer.scheduleAtFixedRate(nativeRefreshTask, 5000, 30*60*1000);
        }
    }

    public class NativeAdViewHolder extends FeedViewHolder {
        /**
         * Exposes the owning adapter so the ad listeners can read its feedType.
         */
        protected final NativeAdFeedAdapter<?> adapter = NativeAdFeedAdapter.this;
        public ATNativeAdView adView;
        public NativeAdStyle adStyle;
        public ViewGroup adContainer;

        public NativeAdViewHolder(View view) {
            super(view);
            // One ATNativeAdView per holder; it is added to the container only on the first bind
            // that has an ad.
            adView = new ATNativeAdView(view.getContext());
            adContainer = view.findViewById(R.id.layout_native_ad_container);
            adStyle = new NativeAdStyle(view.getContext());
            adStyle.screenWidth = screenWidth;
        }

        @Override
        public void bind(int position) {
            // An ad already tied to this adapter position is reused before a new one is taken.
            NativeAd ad = adsByPosition.get(position);
            if (ad == null) {
                if (nativeAds.size() > 0) {
                    // Takes the oldest queued ad; the loader is asked directly only when the queue
                    // is empty, and may also return null.
                    ad = nativeAds.remove(0);
                } else {
                    ad = nativeAdLoader.getNativeAd();
                }
            }
            if (ad != null) {
                adView.removeAllViews();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                adView.setLayoutParams(params);
                // A view that already has a parent cannot be added again, so a rebound holder
                // reuses the attached view.
                if (adView.getParent() == null) {
                    adContainer.addView(adView);
                }
                // New listeners are set on each bind, so events report against this holder and its
                // adapter's feed type.
                ad.setNativeEventListener(new NativeAdEventListener(this));
                ad.setDislikeCallbackListener(new NativeAdDislikeListener(this));
                try
                {
                    ad.renderAdView(adView, adStyle);
                    ad.prepare(adView);
                    reportNativeLoad(NativeAdFeedAdapter.this);
                    // Showing an ad starts the next request so the queue can refill. Any exception
                    // from rendering or requesting is printed, and the ad is still stored for this
                    // position.
                    nativeAdLoader.makeAdRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adsByPosition.put(position, ad);
            } else {
                // No ad for this position: a recycled holder drops the ad of its last one.
                adView.removeAllViews();
            }
        }
    }

    public T getItemAt(int position) {
        return items.get(getDataPosition(position));
    }

    // Maps an adapter position to a data position, skipping the ad slots
    public int getDataPosition(int position) {
        // Without ads, adapter and data positions are the same.
        if (!adEnabled) {
            return position;
        }
        // Removes the ad rows before this position: with interval 4, ads sit at 4, 9 and 14, so
        // position 12 gives 12 - 12/5 = 10.
        return position - position / (getAdInterval() + 1);
    }

    public void onItemClick(View view) {
        if (listener != null) {
            // The tag is the adapter position set during bind; a null element stops the click.
            int position = (int) view.getTag();
            T item = getItemAt(position);
            if (item == null) {
                return;
            }
            listener.onItemClick(position, getDataPosition(position), item);
        }
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        if (adEnabled && count > 0) {
            // Adds one ad row per full interval: 9 items with interval 4 give 9 + 2 = 11 rows,
            // with ads at 4 and 9, and no items means no ad rows.
            count += count / getAdInterval();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int interval = getAdInterval();
        // An ad goes where position + 1 is a multiple of interval + 1, matching the count and the
        // data-position mapping.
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
        // Every holder must extend FeedViewHolder, which the subclass create methods return.
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        feedViewHolder.bind(position);
    }

    public abstract FeedViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract FeedViewHolder createAdViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract static class FeedViewHolder extends RecyclerView.ViewHolder {
        public FeedViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    public interface NativeItemClickListener<T> {
        void onItemClick(int position, int dataPosition, T item);
    }
}
