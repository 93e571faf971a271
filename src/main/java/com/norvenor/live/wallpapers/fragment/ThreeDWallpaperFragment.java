/*
 * Shows a paged grid of 3D wallpapers fetched 20 per request, with pull-to-refresh, load-more, a
 * fallback to a list cached in PrefsManager, and per-item locks lifted by a rewarded video. Setup
 * in onActivityCreated runs only when external storage is mounted, and it seeds the cache from an
 * encrypted asset when the cache is empty. requestWallpapers feeds showItems, which advances
 * pageIndex; after a page-0 network failure, usingCachedData makes onLoadMore slice later pages
 * from the cache. A click on a locked item stores pendingPosition and opens the unlock dialog,
 * whose rewardListener unlocks and saves the item and opens the preview once the ad closes.
 * Interstitials after a dismissed dialog or an abandoned reward are paced by counters in shared
 * preferences.
 */
package com.norvenor.live.wallpapers.fragment;

import ad.mobo.base.AdLog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.adapter.MoboAdFeedAdapter;
import com.norvenor.live.wallpapers.adapter.ThreeDWallpaperAdapter;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;
import com.norvenor.live.wallpapers.dialog.RewardUnlockDialog;
import com.norvenor.live.wallpapers.dialog.SensorTipsDialog;
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.ThreeDPreViewActivity;
import com.norvenor.live.wallpapers.network.CommonCallback;
import com.norvenor.live.wallpapers.network.RetrofitNetwork;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.network.entity.ThreeDWallpaperItem;
import com.norvenor.live.wallpapers.ui.GridWallpaperDecoration;
import com.norvenor.live.wallpapers.ui.LoadMoreRecyclerView;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.WallpaperListTypeToken;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import security.mobo.security.SecurityMgr;

public class ThreeDWallpaperFragment extends CommonFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {


    public SwipeRefreshLayout refreshLayout;
    public LoadMoreRecyclerView recyclerView;

    public LinearLayout loadingLayout;
    public LinearLayout failLayout;
    public FrameLayout bannerLayout;
    /**
     * Ids unlocked by reward, loaded from and saved back to the "3d_unlock_ids" preference;
     * showItems locks every item whose id is missing from it.
     */
    public Set<Integer> unlockedIds;
    /**
     * Count of non-empty pages shown so far; the next request asks for page pageIndex + 1, and 0
     * means the next result replaces the list.
     */
    public int pageIndex = 0;
    /**
     * Set when a page-0 network failure is served from the cache; until onRefresh clears it,
     * onLoadMore reads further pages from the cache instead of the network.
     */
    public boolean usingCachedData = false;
    public int loadState;

    public RewardUnlockDialog unlockDialog;
    /**
     * Adapter holder position of the last clicked item, read back by rewardListener both when the
     * reward is granted and when the ad closes.
     */
    public int pendingPosition;
    /**
     * Set by onRewardGranted and cleared by onRewardClosed, so closing the ad opens the preview
     * only if the reward came first.
     */
    public boolean rewardEarned;


    public ThreeDWallpaperAdapter adapter;
    public SensorTipsDialog sensorErrorDialog;
    public boolean vipUser = false;

    public ThreeDWallpaperFragment() {
    }

    /**
     * The flag is read back from the arguments in onActivityCreated, so it survives the system
     * recreating the fragment.
     */
    public static ThreeDWallpaperFragment newInstance(boolean isVipUser) {
        ThreeDWallpaperFragment fragment = new ThreeDWallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_vip_user", isVipUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            vipUser = arguments.getBoolean("is_vip_user");
        }
        // onCreateView inflated fragment_3d only under this same check; otherwise none of these
        // views exist, so all setup, loading included, is skipped.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            refreshLayout = findViewSafely(R.id.refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.green);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setEnabled(false);

            recyclerView = findViewSafely(R.id.rv_3d);
            loadingLayout = findViewSafely(R.id.ll_loading);
            failLayout = findViewSafely(R.id.ll_fail);
            bannerLayout = findViewSafely(R.id.include_layout);
            findViewSafely(R.id.tv_sensor_error).setOnClickListener(this);
            findViewSafely(R.id.tv_reload).setOnClickListener(this);
            findViewSafely(R.id.wallpaper_3d_title).setVisibility(getContext().getPackageName().equals("com.hotwallpaper3d.hd.light") ? View.VISIBLE : View.GONE);

            showRewardBanner();

            unlockDialog = new RewardUnlockDialog(getActivity(), "3d");
            unlockDialog.cancelCallback = this::showDetailBackAd;
            // rewardListener is a field initializer, so it is already set here even though it is
            // declared further down.
            unlockDialog.rewardCallback = rewardListener;

            unlockDialog.backPressedCallback = this::showDetailBackAd;

            sensorErrorDialog = new SensorTipsDialog(getContext());
            // The cast requires the host activity to be a FourDActivity.
            sensorErrorDialog.listener = () -> ((FourDActivity) getActivity()).showRatingDialog(true);

            adapter = new ThreeDWallpaperAdapter(getContext(), vipUser);
            adapter.clickListener = this::onWallpaperClick;
            recyclerView.addItemDecoration(new GridWallpaperDecoration(DeviceUtils.dpToPx(this, 8.0F)));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.fragment_item_index)));
            recyclerView.setAdapter(adapter);
            recyclerView.setOnLoadMoreListener(this);
            addScrollTracker(recyclerView, "3d");
            // Copied into a new HashSet, so additions made in rewardListener never change the set
            // getSet returned.
            unlockedIds = new HashSet<>(PrefsManager.getInstance().getSet("3d_unlock_ids"));
            if (CollectionUtils.isEmpty(PrefsManager.getInstance().getCachedItems())) {
                // Seed the cache with the encrypted wallpaper list bundled in the assets
                Context context = getContext();
                String json;
                try (InputStream stream = context.getAssets().open("threed_list.json")) {
                    // The buffer is sized from available() and filled by a single read; a failure
                    // to open or read leaves json empty.
                    byte[] bytes = new byte[stream.available()];
                    stream.read(bytes);
                    json = new String(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                    json = "";
                }
                String decrypted;
                try {
                    decrypted = AdLog.decrypt(json, "ASSET_KEY_PLACEHOLDER", "ASSET_IV_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                    decrypted = null;
                }
                // A failed decrypt leaves decrypted null, for which Gson returns null, so the
                // isEmpty check below skips saving.
                List<ThreeDWallpaperItem.DataBean> cachedItems = new Gson().fromJson(decrypted, new WallpaperListTypeToken().getType());
                if (!CollectionUtils.isEmpty(cachedItems)) {
                    PrefsManager.getInstance().saveCachedItems(cachedItems);
                }
            }
            // Offline, the fail view shows and nothing loads until the user taps reload; the cache
            // is not consulted on this path, and pull-to-refresh stays disabled.
            if (DeviceUtils.checkNetwork(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return inflater.inflate(R.layout.fragment_3d, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
    }

    public void onWallpaperClick(final int holderPosition, final int listPosition, final ThreeDWallpaperItem.DataBean item) {
        if (item == null) return;
        // Saved before the lock check so the reward callbacks can find this item after the ad.
        pendingPosition = holderPosition;
        if (item.hasLock()) {
            EventTracker2.getInstance().track("d3_thumb_lock_ck");
        } else {
            EventTracker2.getInstance().track("d3_thumb_unlocked_ck");
        }
        // The preview opens directly when ads are off, the item is unlocked, or no dialog exists;
        // request code 8 makes onActivityResult re-check the banner on return.
        if (!GrayStatus.ad_on || !item.hasLock() || unlockDialog == null) {
            ThreeDPreViewActivity.start(this, 8, listPosition, item);
        } else {
            InterstitialAdManager.getInstance().loadAdIfNeeded();
            RewardedVideoAdManager.getInstance().loadAdIfNeeded();
            unlockDialog.showWithInfo(getString(R.string.add_this_wallpaper_to_phone));
            EventTracker2.getInstance().track("d3_popup_show");
        }
    }

    public final void showItems(List<ThreeDWallpaperItem.DataBean> items) {
        if (items == null) items = Collections.emptyList();
        for (ThreeDWallpaperItem.DataBean item : items) {
            // Lock state is recomputed for every page from unlockedIds, whatever the item carried
            // before.
            item.setLock(!unlockedIds.contains(item.getId()));
        }
        // Page 0, whether from a first load, a refresh or the cache fallback, replaces the list,
        // hides both status views and stops the spinner; later pages append.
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
        // An empty page marks the end so load-more stops. Example: 20 items at pageIndex 0 replace
        // the list and make it 1; a following empty page appends nothing, sets hasLoadAll and
        // leaves pageIndex at 1.
        if (items.size() == 0) {
            recyclerView.setHasLoadAll(true);
        }
        recyclerView.setItemCount(items.size());
        if (items.size() > 0) {
            pageIndex += 1;
        }
    }


    public final void requestWallpapers() {
        DeviceUtils.checkNetwork(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("packageName", getContext().getPackageName());
        params.put("versionCode", DeviceUtils.getVersionCode(getContext()));
        params.put("pageSize", Integer.toString(20));
        params.put("page", Integer.toString(pageIndex + 1));
        params.put("tm", "" + System.currentTimeMillis());
        // The signature covers the map as it stands at this call, so sign itself is excluded and
        // any parameter must be put before this line to be covered.
        params.put("sign", SecurityMgr.mdEncryption(getContext(), params));
        EventTracker2.getInstance().track("d3_request_times");
        RetrofitNetwork.INSTANCE.getRequest().get4DWallpaper(params).enqueue(new CommonCallback<ThreeDWallpaperItem>() {
            @Override
            public void onResponse(ThreeDWallpaperItem response) {
                // A non-zero ret takes the failure path marked as not a network error, so it never
                // falls back to the cache.
                if (response.getRet() == 0) {
                    List<ThreeDWallpaperItem.DataBean> items = response.getData();
                    updateCache(items);
                    showItems(items);
                } else {
                    onFailure(new Throwable(), false);
                }
            }
            @Override
            public void onFailure(Throwable t, boolean isNetworkError) {
                DeviceUtils.checkNetwork(getContext());
                if (pageIndex == 0) {
                    // The cache is only used for a network error; otherwise page 0 shows the
                    // fail view.
                    List<ThreeDWallpaperItem.DataBean> cachedItems = isNetworkError ? getPageItems(pageIndex) : null;
                    if (CollectionUtils.isEmpty(cachedItems)) {
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                        // The fail view replaces the spinner only during a first load or a reload,
                        // when loadingLayout is visible; a failed pull-to-refresh keeps the
                        // current list.
                        if (loadingLayout.getVisibility() == View.VISIBLE) {
                            failLayout.setVisibility(View.VISIBLE);
                        } else {
                            failLayout.setVisibility(View.GONE);
                        }
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        usingCachedData = true;
                        showItems(cachedItems);
                    }
                } else {
                    // Failures on later pages only flag a load error on the list; items already
                    // shown stay.
                    recyclerView.setLoadError(true);
                }
            }
        });
    }
    public final List<ThreeDWallpaperItem.DataBean> getPageItems(int pageIndex) {
        List<ThreeDWallpaperItem.DataBean> items = PrefsManager.getInstance().getCachedItems();
        // Slices the cache 20 per page. With 45 cached items, page 2 covers indexes 40 to 45 and
        // yields 5 items; page 3 starts at 60, past the end, and yields an empty list, which
        // showItems treats as the end.
        int startIndex = pageIndex * 20;
        if (startIndex >= items.size()) {
            return Collections.emptyList();
        } else {
            int toIndex = startIndex + 20;
            toIndex = toIndex > items.size() ? items.size() : toIndex;
            // subList returns a view backed by the list getCachedItems returned, not a copy.
            return items.subList(startIndex, toIndex);
        }
    }
    /**
     * Merges a network page into the cache using the items' equals to replace or append; does
     * nothing when the page is empty.
     */
    private void updateCache(List<ThreeDWallpaperItem.DataBean> responseData) {
        List<ThreeDWallpaperItem.DataBean> listData = PrefsManager.getInstance().getCachedItems();
        if (!CollectionUtils.isEmpty(responseData)) {
            for (ThreeDWallpaperItem.DataBean data : responseData) {
                int index = listData.indexOf(data);
                if (index > -1) {
                    listData.set(index, data);
                } else {
                    // Unmatched items go to the end, so the cache, and each page getPageItems cuts
                    // from it, follows the order items were first seen.
                    listData.add(data);
                }
            }
            PrefsManager.getInstance().saveCachedItems(listData);
        }
    }
    @Override
    public void onRefresh() {
        // Resets paging and leaves cache mode, so a refresh always asks the network for page 1.
        pageIndex = 0;
        usingCachedData = false;
        recyclerView.setHasLoadAll(false);
        requestWallpapers();
    }

    @Override
    public void onLoadMore() {
        // In cache mode the next slice shows without a request; running past the end of the cache
        // yields an empty page and ends loading.
        if (usingCachedData) {
            showItems(getPageItems(pageIndex));
        } else {
            requestWallpapers();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 8 is the request code passed to ThreeDPreViewActivity.start, so the banner is
            // re-checked on return from the preview.
            case 8:
                showRewardBanner();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sensor_error:
                if (sensorErrorDialog != null) {
                    sensorErrorDialog.show();
                }
                break;
            case R.id.tv_reload:
                // Showing the spinner again lets a failed retry bring the fail view back, since
                // onFailure shows it only while the spinner is visible; pageIndex is left as it
                // is.
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                requestWallpapers();
                break;
        }
    }

    public RewardUnlockDialog.RewardVideoCallback rewardListener = new RewardUnlockDialog.RewardVideoCallback() {
        @Override
        public void onRewardGranted() {
            Log.d("ThreeDFragment", "onUserEarnedReward");
            rewardEarned = true;
            // If the adapter has no item at pendingPosition, nothing is unlocked or saved.
            ThreeDWallpaperItem.DataBean item = adapter.getItemAt(pendingPosition);
            if (item == null) return;
            unlockedIds.add(item.getId());
            item.setLock(false);
            recyclerView.refreshItem(pendingPosition);
            // Saving the whole set keeps the unlock across restarts, since onActivityCreated
            // reloads it.
            PrefsManager.getInstance().putSet("3d_unlock_ids", unlockedIds);

            EventTracker2.getInstance().track("d3_reward_ads_complete");
            // showRewardBanner checks this flag, so the banner can appear right after the first
            // reward.
            PrefsManager.getInstance().prefs.edit().putBoolean("has_watched_reward", true).apply();
            showRewardBanner();
        }

        @Override
        public void onRewardClosed() {
            Log.d("ThreeDFragment", "onRewardedAdClosed");
            if (rewardEarned) {
                // The preview takes a list position, so the stored holder position is converted
                // through the adapter first.
                int dataPosition = adapter.getDataPosition(pendingPosition);
                ThreeDPreViewActivity.start(ThreeDWallpaperFragment.this, 8, dataPosition, adapter.getItemAt(pendingPosition));
                rewardEarned = false;
            } else {
                // When the ad closes without a reward, an interstitial may follow. With the
                // control flag on, the "R_3d" counter is incremented and only odd counts show it:
                // quits 1, 3 and 5 do, 2 and 4 don't; with it off every quit does.
                if (GrayStatus.incentive_ad_watching_quit) {
                    int count = PrefsManager.getInstance().prefs.getInt("R_3d", 0);
                    if (GrayStatus.incentive_ad_watching_quit_control) {
                        PrefsManager.getInstance().prefs.edit().putInt("R_3d", ++count).apply();
                        if (count % 2 != 0) {
                            EventTracker2.getInstance().track("wallpaper_interrupt_d3");
                            InterstitialAdManager.getInstance().showIfReady(getActivity());
                        }
                    } else {
                        EventTracker2.getInstance().track("wallpaper_interrupt_d3");
                        InterstitialAdManager.getInstance().showIfReady(getActivity());
                    }
                }
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventTracker2.getInstance().track("d3_show");
        }
        MoboAdFeedAdapter feedAdapter = adapter;
        if (feedAdapter != null) {
            boolean adEnabled = feedAdapter.adEnabled;
        }

    }


    /**
     * Shows the banner only when the remote flag is on, a reward was watched at least once, and
     * the device has no rotation sensor. It never hides it.
     */
    public final void showRewardBanner() {
        if (GrayStatus.tip_banner_show_control) {
            boolean hasWatchedReward = PrefsManager.getInstance().prefs.getBoolean("has_watched_reward", false);
            if (hasWatchedReward) {
                if (!DeviceUtils.hasRotationSensor()) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MoboAdFeedAdapter feedAdapter = adapter;
        if (feedAdapter != null) {
            boolean adEnabled = feedAdapter.adEnabled;
        }
    }

    /**
     * Runs when the unlock dialog is cancelled or closed with back. Pacing matches the reward
     * close path but uses its own "I_3d" counter, so with the control flag on, dismissals 1, 3 and
     * 5 show the interstitial.
     */
    public final void showDetailBackAd() {
        if (GrayStatus.wallpaper_detail_back) {
            int count = PrefsManager.getInstance().prefs.getInt("I_3d", 0);
            if (GrayStatus.wallpaper_detail_back_control) {
                PrefsManager.getInstance().prefs.edit().putInt("I_3d", ++count).apply();
                if (count % 2 != 0) {
                    InterstitialAdManager.getInstance().showIfReady(getActivity());
                    EventTracker2.getInstance().track("d3_pop_close_ishow");
                }
            } else {
                InterstitialAdManager.getInstance().showIfReady(getActivity());
                EventTracker2.getInstance().track("d3_pop_close_ishow");
            }
        }
    }


}
