/*
 * Shows a paged grid of 4K wallpapers that are locked behind a rewarded video and stay unlocked
 * once the reward is granted. onActivityCreated sets up the views and restores the saved unlock
 * ids. It also fills the preference cache from a bundled encrypted list when the cache is missing
 * or incomplete, then starts a request for page pageIndex + 1. A successful response is merged
 * into the cache and shown. After a network failure on the first page, the cache is paged locally
 * in slices of 20, and hasLoadedRemote then sends every later load-more to the cache instead of
 * the server. Closing the unlock dialog or the reward video can show an interstitial ad, limited
 * by saved counters.
 */
package com.norvenor.live.wallpapers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.adapter.FourKWallpaperAdapter;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;
import com.norvenor.live.wallpapers.dialog.RewardUnlockDialog;
import com.norvenor.live.wallpapers.fourdwallpaper.FourKPreViewActivity;
import com.norvenor.live.wallpapers.network.CommonCallback;
import com.norvenor.live.wallpapers.network.RetrofitNetwork;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.ui.GridWallpaperDecoration;
import com.norvenor.live.wallpapers.ui.LoadMoreRecyclerView;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.FourKListTypeToken;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.mobo.base.AdLog;
import retrofit2.Call;
import security.mobo.security.SecurityMgr;

public class FourKFragment extends CommonFragment implements View.OnClickListener,
        LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These view fields are only assigned in onActivityCreated when external storage is mounted,
     * so they stay null otherwise; the load, click and refresh callbacks below use them without
     * checks.
     */
    public SwipeRefreshLayout refreshLayout;
    public LoadMoreRecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public LinearLayout failLayout;

    public FourKWallpaperAdapter adapter;
    /**
     * Number of pages already shown. It is 0-based for getPageItems, while the server is sent
     * pageIndex + 1. showItems advances it only after a non-empty page, and onRefresh resets it to
     * 0.
     */
    public int pageIndex = 0;

    /**
     * Set only when the first page failed with a network error and the cache still had data; while
     * true, onLoadMore pages through the cache instead of calling the server.
     */
    public boolean hasLoadedRemote = false;
    public boolean isVipUser = false;

    /**
     * The flag is read back in onActivityCreated and handed to the adapter.
     */
    public static FourKFragment newInstance(boolean value) {
        FourKFragment fragment = new FourKFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_vip_user", value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadMore() {
        if (hasLoadedRemote) {
            showItems(getPageItems(pageIndex));
        } else {
            requestWallpapers();
        }
    }

    //Returns Empty List if no data available
    @NonNull
    public final List<FourKWallpaperItem.DataBean> getPageItems(int pageIndex) {
        List<FourKWallpaperItem.DataBean> dataBeans = PrefsManager.getInstance().getFourKWallpapers();
        // Pages hold 20 items. With 45 cached items, pageIndex 1 gives start 20 and end 40,
        // pageIndex 2 gives start 40 with end clamped to 45, and pageIndex 3 gives start 60 >= 45
        // and so an empty list.
        int start = pageIndex * 20;
        if (start >= dataBeans.size()) {
            return Collections.emptyList();
        } else {
            int end = start + 20;
            end = end > dataBeans.size() ? dataBeans.size() : end;
            // subList returns a view backed by the list PrefsManager returned, not a copy.
            return dataBeans.subList(start, end);
        }
    }

    /**
     * Ids the user has unlocked. They are loaded from and saved to the "4k_unlock_ids" preference,
     * and showItems reads them to set each item's lock flag. The set is null until
     * onActivityCreated runs with storage mounted.
     */
    public Set<Integer> unlockIds;

    /**
     * Adapter position of the last tapped item; both reward callbacks look the item up again by
     * this position, so it must still point at the same item when the video ends.
     */
    public int clickedPosition;

    public RewardUnlockDialog unlockDialog;

    /**
     * A locked item opens the unlock dialog only when ads are on and the dialog exists; both ad
     * types are preloaded first so they can be ready afterwards. In every other case the preview
     * opens directly with request code 8. adapterPosition is kept for the reward callbacks, while
     * itemPosition goes to the preview.
     */
    public void onItemClick(int adapterPosition, int itemPosition, FourKWallpaperItem.DataBean item) {
        if (item == null) {
            return;
        }
        clickedPosition = adapterPosition;
        if (item.hasLock()) {
            EventTracker2.getInstance().logEvent("k4_thumb_lock_ck");
        } else {
            EventTracker2.getInstance().logEvent("k4_thumb_unlocked_ck");
        }

        if (GrayStatus.ad_on && item.hasLock() && unlockDialog != null) {
            InterstitialAdManager.getInstance().loadAdIfNeeded();
            RewardedVideoAdManager.getInstance().loadAdIfNeeded();
            unlockDialog.showWithInfo(getString(R.string.add_this_wallpaper_to_phone));
            EventTracker2.getInstance().logEvent("k4_popup_show");
        } else {
            FourKPreViewActivity.start(FourKFragment.this, 8, itemPosition, item);
        }
        EventTracker.getInstance().logEvent(getString(R.string.fb_content_event_decription));
    }

    /**
     * A null list is treated as empty. Page 0 replaces the adapter contents and clears the
     * loading, failure and refreshing states; later pages are appended. An empty page marks the
     * list as fully loaded, and pageIndex advances only when the page had items.
     */
    public final void showItems(@Nullable List<FourKWallpaperItem.DataBean> items) {
        if (items == null) {
            items = Collections.emptyList();
        }
        for (FourKWallpaperItem.DataBean bean : items) {
            // Locked is the default: only ids present in unlockIds show as unlocked, so unlockIds
            // must already be initialised.
            bean.setLock(!unlockIds.contains(bean.getId()));
        }
        if (pageIndex == 0) {
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
            recyclerView.setAutoLoadMoreEnable(true);
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }
        if (items.size() == 0) {
            recyclerView.setHasLoadAll(true);
        }
        // finishLoad receives this page's count, including zero, so the list can leave its loading
        // state.
        recyclerView.finishLoad(items.size());
        if (items.size() > 0) {
            pageIndex += 1;
        }
    }

    /**
     * Builds the query map, adds a sign that SecurityMgr computes over the other entries, and
     * enqueues the call. The page sent is pageIndex + 1, so the first request asks for page 1 with
     * 20 items.
     */
    public final void requestWallpapers() {
        DeviceUtils.isNetworkAvailable(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("packageName", getContext().getPackageName());
        map.put("versionCode", DeviceUtils.getVersionCode(getContext()));
        int pageSize = 20;
        map.put("pageSize", Integer.toString(pageSize));
        map.put("page", Integer.toString(pageIndex + 1));
        long timeStamp = System.currentTimeMillis();
        map.put("tm", "" + timeStamp);
        // The sign is computed after every other parameter is in the map and is added last, so it
        // is not part of its own input.
        String sign = SecurityMgr.mdEncryption(getContext(), map);
        map.put("sign", sign);
        EventTracker2.getInstance().logEvent("k4_request_times");
        Call<FourKWallpaperItem> call = RetrofitNetwork.INSTANCE.getRequest().get4KWallpaper(map);
        call.enqueue(new CommonCallback<FourKWallpaperItem>() {
            @Override
            public void onResponse(FourKWallpaperItem response) {
                // A non-zero ret goes to onFailure with isNetworkError false, so the cached
                // fallback there is skipped and the failure handling runs directly.
                if (response.getRet() != 0) {
                    onFailure(new Throwable(), false);
                } else {
                    List<FourKWallpaperItem.DataBean> items = response.getData();
                    // The cache is updated before the items are shown, so a later network failure
                    // can still page through them.
                    updateCache(items);
                    showItems(items);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetworkError) {
                Context context = getContext();
                DeviceUtils.isNetworkAvailable(context);
                // On the first page, only a network error tries cached page 0. If the cache is
                // empty, or the error came from the server, the failure screen appears only if the
                // loading screen was up; after a swipe refresh the old list stays. Later pages
                // just flag a load error on the list.
                if (pageIndex == 0) {
                    List<FourKWallpaperItem.DataBean> data = null;
                    if (isNetworkError) {
                        data = getPageItems(pageIndex);
                    }
                    if (CollectionUtils.isEmpty(data)) {
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        if (loadingLayout.getVisibility() == View.VISIBLE) {
                            failLayout.setVisibility(View.VISIBLE);
                        } else {
                            failLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        // From here on, load-more reads the cache until onRefresh clears this
                        // flag.
                        hasLoadedRemote = true;
                        showItems(data);
                    }
                } else {
                    recyclerView.setLoadError(true);
                }
            }

        });
    }

    //The ads will be displayed once each x times
    private static final int AD_SHOW_PER_TIMES = 2;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // An event is logged every time the page becomes visible to the user.
            EventTracker2.getInstance().logEvent("k4_show");
        }
        if (adapter != null) {
            boolean enabled = adapter.adEnabled;
        }
    }

    public int loadState;

    /**
     * Set in onRewardGranted and cleared in onRewardClosed; it tells the close handler whether to
     * open the preview or to consider an interstitial.
     */
    public boolean rewardEarned;

    //Unlocks the clicked wallpaper after the reward and shows an ad when the reward video is quit
    public RewardUnlockDialog.RewardVideoCallback rewardAdListener = new RewardUnlockDialog.RewardVideoCallback() {

        // Unlocks the item at clickedPosition: its id joins unlockIds, the whole set is saved, and
        // that row is redrawn. If no item is at that position, it returns without unlocking,
        // although rewardEarned has already been set.
        @Override
        public void onRewardGranted() {
            FourKWallpaperItem.DataBean item;
            Log.d("FourKFragment", "onUserEarnedReward");
            rewardEarned = true;
            item = adapter.getItemAt(clickedPosition);
            if (item == null) {
                return;
            }
            unlockIds.add(item.getId());
            item.setLock(false);
            recyclerView.refreshItem(clickedPosition);
            PrefsManager.getInstance().putIntSet("4k_unlock_ids", unlockIds);
            EventTracker2.getInstance().logEvent("k4_reward_ads_complete");
        }

        @Override
        public void onRewardClosed() {
            Log.d("FourKFragment", "onRewardedVideoAdClosed");

            if (rewardEarned) {
                int itemPosition = adapter.getDataPosition(clickedPosition);
                FourKWallpaperItem.DataBean item = adapter.getItemAt(clickedPosition);

                // With the reward earned, the preview opens for the same item with request code 8,
                // and the flag is reset for the next video.
                FourKPreViewActivity.start(FourKFragment.this, 8, itemPosition, item);
                rewardEarned = false;
            } else {
                // Quit before the reward: with the control switch off, an interstitial is tried
                // every time. With it on, the "R_4k" counter is increased and saved, and the ad
                // shows only on odd counts. For example, count 1 shows, 2 skips and 3 shows, since
                // AD_SHOW_PER_TIMES is 2.
                if (GrayStatus.incentive_ad_watching_quit) {
                    int counts = PrefsManager.getInstance().prefs.getInt("R_4k", 0);

                    if (!GrayStatus.incentive_ad_watching_quit_control) {
                        EventTracker2.getInstance().logEvent("wallpaper_interrupt_k4");
                        InterstitialAdManager.getInstance().showIfReady(getActivity());
                    } else {
                        counts = counts + 1;
                        PrefsManager.getInstance().prefs.edit().putInt("R_4k", counts).apply();
                        if (counts % AD_SHOW_PER_TIMES != 0) {
                            EventTracker2.getInstance().logEvent("wallpaper_interrupt_k4");
                            InterstitialAdManager.getInstance().showIfReady(getActivity());
                        }
                    }

                }
            }
        }
    };

    /**
     * Runs when the unlock dialog is cancelled or closed with back. It follows the same pattern
     * with the "I_4K" counter: the ad shows every time without the control switch, and otherwise
     * only when the increased count is odd.
     */
    public final void showBackAd() {
        if (GrayStatus.wallpaper_detail_back) {
            int counts = PrefsManager.getInstance().prefs.getInt("I_4K", 0);

            if (!GrayStatus.wallpaper_detail_back_control) {
                InterstitialAdManager.getInstance().showIfReady(getActivity());
                EventTracker2.getInstance().logEvent("k4_pop_close_ishow");
            } else {
                counts = counts + 1;
                PrefsManager.getInstance().prefs.edit().putInt("I_4K", counts).apply();
                if (counts % AD_SHOW_PER_TIMES != 0) {
                    InterstitialAdManager.getInstance().showIfReady(getActivity());
                    EventTracker2.getInstance().logEvent("k4_pop_close_ishow");
                }
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isVipUser = args.getBoolean("is_vip_user");
        }
        // All setup depends on external storage being mounted, matching onCreateView, which
        // inflates the 4K layout only in that case; otherwise no field here is set.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            refreshLayout = findViewSafely(R.id.refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.green);
            refreshLayout.setOnRefreshListener(this);
            // Pull-to-refresh stays disabled until a first page is shown or the first load fails.
            refreshLayout.setEnabled(false);

            recyclerView = findViewSafely(R.id.rv_4k);
            loadingLayout = findViewSafely(R.id.ll_loading);
            failLayout = findViewSafely(R.id.ll_fail);
            findViewSafely(R.id.tv_reload).setOnClickListener(this);

            unlockDialog = new RewardUnlockDialog(getActivity(), "4k");
            unlockDialog.rewardCallback = rewardAdListener;

            unlockDialog.cancelCallback = this::showBackAd;

            unlockDialog.backPressedCallback = this::showBackAd;


            adapter = new FourKWallpaperAdapter(getContext(), isVipUser);
            // The adapter reports both an adapter position and a data position; onItemClick keeps
            // the first for the reward callbacks.
            adapter.clickListener = this::onItemClick;
            recyclerView.addItemDecoration(new GridWallpaperDecoration(DeviceUtils.dp2px(this, 8.0F)));
            recyclerView.setHasFixedSize(true);
            GridLayoutManager layoutManager = new GridLayoutManager(
                    getContext(), getResources().getInteger(R.integer.fragment_item_index));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            recyclerView.setOnLoadMoreListener(this);
            addScrollTracker(recyclerView, "4k");

            //restore the items unlocked before
            unlockIds = new HashSet<>(PrefsManager.getInstance().getIntSet("4k_unlock_ids"));
            List<FourKWallpaperItem.DataBean> cachedItems =
                    PrefsManager.getInstance().getFourKWallpapers();
            // The bundled list is loaded when the cache is empty, or when its first entry lacks a
            // thumbnail or a preview; any other cache is left alone.
            if (CollectionUtils.isEmpty(cachedItems) ||
                    !(!TextUtils.isEmpty(cachedItems.get(0).getThumbnail()) &&
                            !TextUtils.isEmpty(cachedItems.get(0).getPreview()))) {
                //read the encrypted local wallpaper list
                String encrypt = AdLog.readAsset(getContext(), "fourk_list.json");
                // items starts empty so that a failed decrypt or parse leaves nothing to save; a
                // null result from fromJson is also caught by the isEmpty check below.
                List<FourKWallpaperItem.DataBean> items = new ArrayList<>();
                String decrypt = null;
                // A decrypt failure is only logged; decrypt stays null and parsing is skipped.
                try {
                    //use the key to decrypt the wallpaper data
                    decrypt = AdLog.decrypt(encrypt, "YOUR_DECRYPT_KEY", "YOUR_DECRYPT_IV");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (decrypt != null) {
                    items = new Gson().fromJson(decrypt,
                            new FourKListTypeToken().getType());
                }

                if (!CollectionUtils.isEmpty(items)) {
                    // The bundled list replaces the cache only when it parsed into at least one
                    // item.
                    PrefsManager.getInstance().saveFourKWallpapers(items);
                }
            }

            // Without a network, the failure screen shows at once and no request is made; the
            // reload button retries later.
            if (DeviceUtils.isNetworkAvailable(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);

                // loadState is only recorded here; nothing acts on it.
                loadState = 100001;

                requestWallpapers();
            } else {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);

                loadState = 100002;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = inflater.inflate(R.layout.fragment_4k, container, false);
        } else {
            root = inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reload brings back the loading screen, so that another failure on page 0 shows the failure
     * screen again, since onFailure checks whether loading is visible.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_reload) {
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);

            requestWallpapers();
        }
    }

    /**
     * Starts again from server page 1. It leaves cache-paging mode and clears the load-all flag so
     * load-more works again. The adapter keeps its items until showItems replaces them at page 0.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        hasLoadedRemote = false;
        recyclerView.setHasLoadAll(false);
        requestWallpapers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && PrefsManager.adsInitialized) {
            boolean show = adapter.adEnabled;
        }
    }

    //save and transfer the cached web results
    private void updateCache(List<FourKWallpaperItem.DataBean> items) {
        List<FourKWallpaperItem.DataBean> cachedItems =
                PrefsManager.getInstance().getFourKWallpapers();
        // Fresh items are merged into the cache. indexOf relies on DataBean equality, so a
        // matching item is replaced in place and a new one is appended.
        if (!CollectionUtils.isEmpty(items)) {
            for (FourKWallpaperItem.DataBean item : items) {
                int index = cachedItems.indexOf(item);
                if (index > -1) {
                    cachedItems.set(index, item);
                } else {
                    cachedItems.add(item);
                }
            }
            // The merged list is written back only when the response had items; an empty page
            // leaves the cache as it was.
            PrefsManager.getInstance().saveFourKWallpapers(cachedItems);
        }
    }
}
