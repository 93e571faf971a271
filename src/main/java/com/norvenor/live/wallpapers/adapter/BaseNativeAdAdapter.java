/*
 * Backs a RecyclerView list that mixes data rows with native ad cards, placing one card after
 * every full group of getNativeAdInterval() data items, so item positions and data positions
 * differ whenever ads are visible. The constructor creates the ATNative loader, and its load
 * callback fills mNativeAdCacheList. An ad holder first reuses the ad stored for its position,
 * then takes the oldest cached ad, then asks the loader, and each render starts a new request.
 * Subclasses supply both holder kinds and may override the interval.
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

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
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

/**
 * RecyclerView 适配器基类，可插入广告卡片
 */
public abstract class BaseNativeAdAdapter<T> extends RecyclerView.Adapter<BaseNativeAdAdapter.ItemViewHolder> {

    public static final int ITEM_DATA = 1;               // 普通数据类型Item
    public static final int ITEM_NATIVE_AD = 1003;       // 原生广告类型Item

    /**
     * Feed key read by trackAdLoad and by the impression and click listeners: only 3d, 4k,
     * lighting and clock log a load event, and clock logs no impression or click.
     */
    public String type;

    /**
     * Drives all position arithmetic: when false, item and data positions are identical and no ad
     * rows exist.
     */
    public boolean isAdVisible;                            // 是否显示广告

    public ATNative mATNative;                             // topon广告实例
    public int adWidth;
    public AdSlots.AdSlot mAdId;
    public Context mContext;
    public List<T> mDataList;                              // 加载的数据

    /**
     * Queue of loaded ads not yet shown: the load callback appends at the end, and
     * NativeAdViewHolder.bindViewHolder removes from the front.
     */
    public List<NativeAd> mNativeAdCacheList = new ArrayList<>();  // 原生广告缓存数据
    /**
     * Keyed by item position, so a rebound ad row shows the ad it showed before instead of using a
     * new one; nothing here clears it, so entries survive reset and addAll.
     */
    public Map<Integer, NativeAd> mPosition2NativeAdMap = new HashMap<>(); // 广告卡片位置与数据映射表

    public OnItemClickListener<T> mOnItemClickListener;

    public BaseNativeAdAdapter(@NonNull Context context, boolean adVisibility, AdSlots.AdSlot mAdId, String type) {
        // 广告开关与参数共同决定是否展示广告
        this.isAdVisible = GrayStatus.ad_on && adVisibility;
        this.mDataList = new ArrayList<>();
        this.mAdId = mAdId;
        this.type=type;
        mContext = context;
        // Ads fill the full screen width in pixels.
        adWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (adVisibility) {
            // The placement id is mAdId.label; each loaded ad is pulled from the loader and queued
            // for a later bind.
            mATNative = new ATNative(context, mAdId.label, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Log.d("ad-request", "onNativeAdLoaded: success,placementID" + mAdId.label);
                    NativeAd nativeAd = mATNative.getNativeAd();
                    if (nativeAd != null) {
                        mNativeAdCacheList.add(nativeAd);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.d("ad-request", new StringBuilder("onNativeAdLoadFail: ").append(mAdId.label).append("code").append(adError.getCode()).append(" ").append(adError.getDesc()).toString());
                }


            });
            // Passes the ad size before any request. The loader exists whenever adVisibility is
            // true, but this returns early when GrayStatus.ad_on is off, because isAdVisible is
            // then false.
            setNativeExtra();
            // java.util.Timer runs this task once, 5000 ms later, on its own background thread;
            // the request is made only if the loader then reports an ad as ready.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mATNative != null && mATNative.checkAdStatus().isReady()) {
                        trackAdLoad();
                        mATNative.makeAdRequest();
                    }
                }
            }, 5 * 1000);


        }
    }

    /**
     * 追加列表数据
     *
     * @param dataList
     */
    public void addAll(List<T> dataList) {
        // List.addAll returns false for an empty list, so an empty batch skips the refresh; a null
        // list is ignored.
        if (dataList != null && mDataList.addAll(dataList)) {
            notifyDataSetChanged();
        }
    }

    public void checkAdLoad() {
        if (!isAdVisible) {
            return;
            }
        // Requests only when no ad is ready and none is loading, so repeated calls do not stack
        // requests.
        if (null != mATNative && !mATNative.checkAdStatus().isReady() && !mATNative.checkAdStatus().isLoading()) {
            trackAdLoad();
            mATNative.makeAdRequest();
        }
    }

    /**
     * 返回列表指定位置的数据
     *
     * @param dataPosition 数据位置
     * @return
     */
    public T getData(int dataPosition) {
        return mDataList.get(dataPosition);
    }

    /**
     * 返回列表指定的Item元素
     *
     * @param itemPosition 元素位置
     * @return
     */
    public T getDataByItemPosition(int itemPosition) {
        return mDataList.get(getDataPosition(itemPosition));
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Item位置转数据位置
     *
     * @param itemPosition
     * @return
     */
    public int getDataPosition(final int itemPosition) {
        if (!isAdVisible) {
            return itemPosition;
        }

        // Every block of interval+1 items ends with one ad. With interval 6, item 10 gives 10 -
        // 10/7 = 9. Given an ad row's position, it returns the index of the data item right after
        // that ad.
        int dataPosition = itemPosition - itemPosition / (getNativeAdInterval() + 1);
        return dataPosition;
    }

    @Override
    public int getItemCount() {
        int dataListSize = mDataList.size();
        if (isAdVisible && dataListSize > 0) {
            // One ad per full group of interval items, and a partial last group gets none. With
            // interval 6 and 12 items there are 12/6 + 12 = 14 rows, with ads at 6 and 13; with 5
            // items there is no ad.
            return dataListSize / getNativeAdInterval() + dataListSize;
        } else {
            return dataListSize;
        }
    }

    /**
     * 数据位置转Item位置
     *
     * @param dataPosition
     * @return
     */
    public int getItemPosition(final int dataPosition) {
        // Inverse of getDataPosition: with interval 6, data 9 maps to 9 + 9/6 = 10.
        return !isAdVisible ? dataPosition : dataPosition + dataPosition / getNativeAdInterval();
    }

    @Override
    public int getItemViewType(final int position) {
        int interval = getNativeAdInterval();
        // Ad rows sit where (position + 1) is a multiple of interval+1; with interval 6 that is
        // positions 6, 13 and 20.
        if (isAdVisible && (position + 1) % (interval + 1) == 0) {
            return ITEM_NATIVE_AD;
        } else {
            return ITEM_DATA;
        }
    }

    public boolean isAdVisible() {
        return isAdVisible;
    }


    public boolean isNativeAdView(final int position) {
        return ITEM_NATIVE_AD == getItemViewType(position);
    }

    public void onClick(View itemView) {
        if (mOnItemClickListener != null) {
            // The tag must be the item position set by the data holder's bind. It is converted to
            // a data position here, and both positions go to the listener.
            Integer position = (Integer) itemView.getTag();
            T item = getDataByItemPosition(position);
            if (item == null) {
                return;
            }
            mOnItemClickListener.onItemClick(position, getDataPosition(position), item);
        }
    }

    /**
     * 重置数据，刷新UI
     *
     * @param dataList 最新加载的数据
     */
    public void reset(List<T> dataList) {
        // A null list leaves the current data in place. Otherwise the contents are replaced but
        // the list object is kept, so getDataList still returns the same instance.
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void setAdVisible(boolean adVisible) {
        isAdVisible = adVisible;
    }

    public void setNativeExtra(){
        if (!isAdVisible) {
            return;
        }
        HashMap<String,Object> localExtra = new HashMap<>();
        // Width is the screen width in pixels and height is 340dp converted to pixels; both go to
        // the loader as local extras.
        int height=DeviceUtils.dpToPx(mContext,340.0f);
        localExtra.put("key_width",adWidth);
        localExtra.put("key_height",height);
        mATNative.setLocalExtra(localExtra);
    }

    public void setOnItemClickListener(OnItemClickListener<T> l) {
        mOnItemClickListener = l;
    }

    private void trackAdLoad() {
        if (type.equals("3d")) {
            EventTracker2.getInstance().logEvent("native_load_3d");
        } else if (type.equals("4k")) {
            EventTracker2.getInstance().logEvent("native_load_4k");
        } else if (type.equals("lighting")) {
            EventTracker2.getInstance().logEvent("native_load_live");
        } else
        if (type.equals("clock")) {
            EventTracker2.getInstance().logEvent("native_load_clock");
        }
    }


    public int getNativeAdInterval() {
        // Default number of data items between ads, which subclasses may override. Every position
        // method reads it, so changing it while rows are shown shifts the whole mapping.
        return 6;
    }

    public abstract ItemViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract ItemViewHolder onCreateNativeAdViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        holder.bindViewHolder(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        return viewType != ITEM_DATA ? onCreateNativeAdViewHolder(parent, viewType) : onCreateDataViewHolder(parent, viewType);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int itemPosition, int dataPosition, T item);
    }

    /**
     * ItemViewHolder基类
     */
    public static abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindViewHolder(int position);
    }

    /**
     * Inner class, so it can read adWidth, type, the loader and both ad stores of its adapter.
     * Each holder creates one ATNativeAdView and reuses it on every bind.
     */
    public class NativeAdViewHolder extends ItemViewHolder {

        public ViewGroup mContainer;
        public ATNativeAdView mATNativeAdView;
        public NativeAdStyle adStyle;

        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mATNativeAdView = new ATNativeAdView(itemView.getContext());
            mContainer = itemView.findViewById(R.id.layout_native_ad_container);
            adStyle = new NativeAdStyle(itemView.getContext());
            // adStyle is the renderer passed to fetchAd, and it gets the same full screen width
            // used in the request extras.
            adStyle.screenWidth=adWidth;

        }

        private ATNativeAdView fetchAd(NativeAd nativeAd, ATNativeAdView adView, @NonNull ATNativeAdRenderer<? extends CustomNativeAd> renderer) {
            if (nativeAd != null) {
                renderAd(nativeAd, adView, renderer);
                return adView;
            } else {
                return null;
            }
        }

        private void renderAd(NativeAd nativeAd, ATNativeAdView adView, @NonNull ATNativeAdRenderer<? extends CustomNativeAd> renderer) {
            // Impressions and clicks are logged per type; clock and any other unlisted type log
            // nothing.
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    if (type.equals("3d")) {
                        EventTracker2.getInstance().logEvent("d3_native_ad_show");
                    } else if (type.equals("4k")) {
                        EventTracker2.getInstance().logEvent("k4_native_ad_show");
                    } else if (type.equals("lighting")) {
                        EventTracker2.getInstance().logEvent("live_native_ad_show");
                    }
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    if (type.equals("3d")) {
                        EventTracker2.getInstance().logEvent("d3_native_ad_ck");
                    } else if (type.equals("4k")) {
                        EventTracker2.getInstance().logEvent("k4_native_ad_ck");
                    } else if (type.equals("lighting")) {
                        EventTracker2.getInstance().logEvent("live_native_ad_ck");
                    }
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                }


                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {

                }

                @Override
                public void onAdVideoEnd( ATNativeAdView view) {

                }
            });
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                }
            });
            // Renders, then prepares the same view, then asks the loader for the next ad to refill
            // the cache. If rendering or preparing throws, the error is printed and that refill
            // request is skipped.
            try {
                nativeAd.renderAdView(adView, renderer);
                nativeAd.prepare(adView);
                trackAdLoad();
                mATNative.makeAdRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void bindViewHolder(int position) {
            NativeAd nativeAd = mPosition2NativeAdMap.get(position);
            if (nativeAd == null) {
                // 缓存广告，避免重复请求
                if (mNativeAdCacheList.size() > 0) {
                    nativeAd = mNativeAdCacheList.remove(0);
                } else {
                    nativeAd = mATNative.getNativeAd();
                }
            }
            if (nativeAd != null) {
                mATNativeAdView.removeAllViews();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity=Gravity.CENTER_HORIZONTAL;
                mATNativeAdView.setLayoutParams(lp);
                // The ad view is added to the container only once, because adding a view that
                // already has a parent throws; later binds reuse it.
                if(mATNativeAdView.getParent() == null){
                    mContainer.addView(mATNativeAdView);
                }
                fetchAd(nativeAd, mATNativeAdView, adStyle);
                // Recorded after fetchAd, so rebinding this position returns the same ad. Entries
                // are keyed by item position, so data changes that shift rows leave old entries in
                // place.
                mPosition2NativeAdMap.put(position, nativeAd);
            } else {
                // No ad for this position: a recycled holder drops the ad of its last one.
                mATNativeAdView.removeAllViews();
            }
        }
    }

}
