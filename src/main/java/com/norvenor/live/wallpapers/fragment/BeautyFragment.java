/*
 * Shows a paged grid of beauty wallpapers, fetched 20 per request and merged into a list cache
 * held by PrefsManager. That cache also backs the first page when the network fails. Once the
 * first page comes from the cache, the showingCache flag makes load-more slice further pages from
 * the cache rather than ask the server, until a pull-to-refresh clears it. Locked items open a
 * reward dialog. A granted reward adds the item's id to a persisted unlocked set, and the preview
 * opens when the video closes. Network and cache paths both end in showItems, which advances the
 * shared page counter only when items arrive.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.adapter.BeautyWallpaperAdapter;
import com.norvenor.live.wallpapers.adapter.NativeAdFeedAdapter;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.dialog.RewardUnlockDialog;
import com.norvenor.live.wallpapers.fourdwallpaper.FourKPreViewActivity;
import com.norvenor.live.wallpapers.network.CommonCallback;
import com.norvenor.live.wallpapers.network.RetrofitNetwork;
import com.norvenor.live.wallpapers.network.entity.BeautyWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.FourKWallpaperItem;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.ui.LoadMoreRecyclerView;
import com.norvenor.live.wallpapers.ui.GridWallpaperDecoration;
import com.norvenor.live.wallpapers.utils.BeautyListTypeToken;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import ad.mobo.base.AdLog;
import retrofit2.Call;
import security.mobo.security.SecurityMgr;

public class BeautyFragment extends CommonFragment implements View.OnClickListener,
        LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefresh;
    public LoadMoreRecyclerView recyclerView;
    public LinearLayout loadingLayout;
    public LinearLayout failLayout;
    public BeautyWallpaperAdapter adapter;
    public RewardUnlockDialog unlockDialog;
    /**
     * Counts pages already shown, starting at zero. The request sends page + 1, getPageItems uses
     * it directly, and showItems uses zero to tell a first load or refresh from an append.
     */
    public int page = 0;
    /**
     * Adapter position of the last clicked item, read back by both reward callbacks to find the
     * wallpaper to unlock and open.
     */
    public int position;
    /**
     * Set in onActivityCreated to 100001 when the first load starts and to 100002 when no network
     * is found.
     */
    public int loadState;
    /**
     * Ids unlocked by rewards, loaded from and saved back to "be_unlock_ids". showItems clears the
     * lock of every item whose id is in it.
     */
    public Set<Integer> unlockedIds;
    /**
     * Set once the first page was served from the cache after a network failure. onRefresh clears
     * it.
     */
    public boolean showingCache = false;
    public boolean isVipUser = false;

    @Override
    public void onLoadMore() {
        // While serving from the cache, later pages come from the same cache, so the list never
        // mixes cached and fetched pages.
        if (showingCache) {
            showItems(getPageItems(page));
        } else
            loadPage();
    }

    /**
     * Slices the cache into pages of 20. With 45 cached items, page 2 gives start 40 and end 60
     * clamped to 45, so items 40 to 44. Page 3 gives start 60 and an empty list, which showItems
     * takes as the end of the list.
     */
    public final List<BeautyWallpaperItem.DataBean> getPageItems(int page) {
        List<BeautyWallpaperItem.DataBean> cached = PrefsManager.getInstance().getBeautyCaches();
        int start = page * 20;
        if (start >= cached.size())
            return Collections.emptyList();
        int end = start + 20;
        if (end > cached.size())
            end = cached.size();
        // The result is a subList view of the list returned by getBeautyCaches.
        return cached.subList(start, end);
    }

    /**
     * Stores the adapter position for the reward callbacks. It then opens the unlock dialog, or
     * opens the preview at the resource position. The event is logged in both cases.
     */
    private NativeAdFeedAdapter.NativeItemClickListener<BeautyWallpaperItem.DataBean> onWallpaperClickListener = new NativeAdFeedAdapter.NativeItemClickListener<BeautyWallpaperItem.DataBean>() {
        @Override
        public void onItemClick(int position, int resourcePosition, BeautyWallpaperItem.DataBean wallpaper) {
            if (wallpaper == null) {
                return;
            }
            BeautyFragment.this.position = position;
            //如果是广告 而且 资源是锁定资源
            if (GrayStatus.ad_on && wallpaper.hasLock() && Objects.nonNull(unlockDialog)) {
                unlockDialog.showWithInfo(getString(R.string.add_this_wallpaper_to_phone));
            } else
                openPreview(resourcePosition, wallpaper);
            EventTracker.getInstance().logEvent(getString(R.string.fb_content_event_decription));
        }
    };

    /**
     * A null list is handled as an empty one. An empty page marks the list fully loaded and leaves
     * page unchanged, so nothing more is requested until a refresh.
     */
    public final void showItems(List<BeautyWallpaperItem.DataBean> data) {
        if (Objects.isNull(data))
            data = Collections.emptyList();
        // Lock state comes from unlockedIds here, so whatever lock value the server or cache sent
        // is replaced.
        for (BeautyWallpaperItem.DataBean dataBean : data)
            dataBean.setLock(!unlockedIds.contains(dataBean.getId()));
        // A first load or a refresh replaces the adapter's items and restores the controls that
        // the loading state had disabled.
        if (page == 0) {
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
            recyclerView.setAutoLoadMoreEnable(true);
            adapter.setItems(data);
        } else {
            // addAll returns false for an empty page, which skips the redraw.
            if (adapter.items.addAll(data))
                adapter.notifyDataSetChanged();
        }
        if (data.size() == 0)
            recyclerView.setHasLoadAll(true);
        recyclerView.notifyLoadMoreFinished(data.size());
        if (data.size() > 0)
            ++page;
    }


    /**
     * Builds the signed request for the next page. The response merges into the cache through
     * gather, then shows through showItems.
     */
    public final void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        Context context = getContext();
        params.put("packageName", context.getPackageName());
        params.put("versionCode", DeviceUtils.getVersionCode(context));
        params.put("pageSize", Integer.toString(20));
        // The server counts pages from 1, while page counts pages shown, so the first request asks
        // for page 1.
        params.put("page", Integer.toString(page + 1));
        params.put("thematics_id", Integer.toString(7));
        params.put("tm", System.currentTimeMillis() + "");
        // The sign is computed from the map once every other key is in, so it is added last.
        params.put("sign", SecurityMgr.mdEncryption(context, params));

        Call<BeautyWallpaperItem> call = RetrofitNetwork.INSTANCE.getRequest().getBeautyWallpaper(params);
        call.enqueue(new CommonCallback<BeautyWallpaperItem>() {
            @Override
            public void onResponse(BeautyWallpaperItem result) {
                // A null body counts as a non-network failure, so the cache fallback is not tried.
                if (Objects.isNull(result))
                    onFailure(new Throwable(), false);
                else {
                    //收集数据并持久化
                    List<BeautyWallpaperItem.DataBean> gather = result.getData();
                    // Merging before showing lets a later network failure fall back to every page
                    // fetched so far.
                    BeautyFragment.this.gather(gather);
                    showItems(gather);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetworkError) {
                // Only a first page that failed for a network error tries the cache. The fail view
                // appears only when the loading view was up, as on the first load or a reload.
                // After a failed pull-to-refresh the spinner just stops and the current list
                // stays.
                if (page == 0) {
                    List<BeautyWallpaperItem.DataBean> cached = null;
                    if (isNetworkError)
                        cached = getPageItems(page);
                    if (CollectionUtils.isEmpty(cached)) {
                        swipeRefresh.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                        if (loadingLayout.getVisibility() == View.VISIBLE)
                            failLayout.setVisibility(View.VISIBLE);
                        else
                            failLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        // Set before showItems so the following load-more reads cache page 1,
                        // since showItems moves page from 0 to 1.
                        showingCache = true;
                        showItems(cached);
                    }
                } else
                    recyclerView.setLoadError(true);
            }
        });

    }

    /**
     * Runs when the unlock dialog is cancelled or closed with back. With the control flag on, the
     * "I_4K" count is stored before the check: the first press stores 1 and shows the ad, the
     * second stores 2 and returns.
     */
    public final void showBackAd() {
        //详情页 返回时 广告
        if (GrayStatus.wallpaper_detail_back) {
            // When throttled, the ad is shown only on every other back press
            if (GrayStatus.wallpaper_detail_back_control) {
                int reported = PrefsManager.getInstance().prefs.getInt("I_4K", 0);
                PrefsManager.getInstance().prefs.edit().putInt("I_4K", ++reported).apply();
                if (reported % 2 == 0)
                    return;
            }
            InterstitialAdManager.getInstance().showIfReady(getActivity());
        }
    }

    /**
     * The rewardEarned flag carries the outcome of onRewardGranted into onRewardClosed. It is
     * reset after the preview opens, so the next dialog starts clean.
     */
    public RewardUnlockDialog.RewardVideoCallback rewardListener = new RewardUnlockDialog.RewardVideoCallback() {

        private boolean rewardEarned;

        @Override
        public void onRewardGranted() {
            Log.d("BeautyFragment", "onUserEarnedReward");
            rewardEarned = true;
            BeautyWallpaperItem.DataBean wallpaper = adapter.getItemAt(position);
            if (Objects.isNull(wallpaper))
                return;
            // The id is saved at once, so the unlock survives even if the preview never opens.
            unlockedIds.add(wallpaper.getId());
            wallpaper.setLock(false);
            recyclerView.notifyItemUpdated(position);
            PrefsManager.getInstance().putIntSet("be_unlock_ids", unlockedIds);
        }

        @Override
        public void onRewardClosed() {
            Log.d("BeautyFragment", "onRewardedVideoAdClosed");
            if (rewardEarned) {
                // getDataPosition supplies the index that openPreview passes on, in the place
                // where the click path used resourcePosition.
                int dataPosition = adapter.getDataPosition(position);
                openPreview(dataPosition, adapter.getItemAt(position));
                rewardEarned = false;
            } else if (GrayStatus.incentive_ad_watching_quit) {
                // The "R_4k" count is written only when the control flag is on. With the flag off,
                // every close without a reward shows the interstitial.
                int reported = PrefsManager.getInstance().prefs.getInt("R_4k", 0);
                // When throttled, the ad is shown only on every other quit
                if (GrayStatus.incentive_ad_watching_quit_control) {
                    PrefsManager.getInstance().prefs.edit().putInt("R_4k", ++reported).apply();
                    if (reported % 2 == 0)
                        return;
                }
                InterstitialAdManager.getInstance().showIfReady(getActivity());
            }
        }
    };

    /**
     * Copies the fields into a FourKWallpaperItem.DataBean so FourKPreViewActivity can show it.
     * The title and like count come from the first tag's name and id, so the wallpaper needs at
     * least one tag.
     */
    public final void openPreview(int dataPosition, BeautyWallpaperItem.DataBean wallpaper) {
        FourKWallpaperItem.DataBean converted = new FourKWallpaperItem.DataBean();
        converted.setId(wallpaper.getId());
        converted.setIs_free(wallpaper.getIs_free());
        converted.setTitle(wallpaper.getTags().get(0).getName());
        converted.setCnt_like(wallpaper.getTags().get(0).getId());
        converted.setPreview(wallpaper.getPreview());
        converted.setThumbnail(wallpaper.getThumbnail());
        FourKPreViewActivity.start(this, 8, dataPosition, converted);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isVipUser = arguments.getBoolean("is_vip_user");
        }
        // Matches onCreateView: the views are wired only when the 4k layout was inflated.
        // Otherwise every field stays unset.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            swipeRefresh = findViewSafely(R.id.refresh_layout);
            swipeRefresh.setColorSchemeResources(R.color.green);
            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setEnabled(false);

            recyclerView = findViewSafely(R.id.rv_4k);
            loadingLayout = findViewSafely(R.id.ll_loading);
            failLayout = findViewSafely(R.id.ll_fail);

            findViewSafely(R.id.tv_reload).setOnClickListener(this);

            unlockDialog = new RewardUnlockDialog(getActivity(), "4k");
            unlockDialog.rewardCallback = rewardListener;
            unlockDialog.cancelCallback = this::showBackAd;
            unlockDialog.backPressedCallback = BeautyFragment.this::showBackAd;

            adapter = new BeautyWallpaperAdapter(getContext(), isVipUser);
            adapter.listener = onWallpaperClickListener;
            recyclerView.addItemDecoration(new GridWallpaperDecoration(DeviceUtils.dpToPx(this, 8.0F)));
            recyclerView.setHasFixedSize(true);
            // The column count comes from an integer resource, so it can differ by configuration.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.fragment_item_index)));
            recyclerView.setAdapter(adapter);
            recyclerView.setOnLoadMoreListener(this);
            addScrollTracker(recyclerView, "4k");
            // A new HashSet is made because rewards add to it.
            unlockedIds = new HashSet<>(PrefsManager.getInstance().getIntSet("be_unlock_ids"));
            List<BeautyWallpaperItem.DataBean> cached = PrefsManager.getInstance().getBeautyCaches();
            // The bundled asset list overwrites the cache when the cache is empty or its first
            // item lacks a thumbnail or a preview.
            if (CollectionUtils.isEmpty(cached) || !(!TextUtils.isEmpty(cached.get(0).getThumbnail())
                    && !TextUtils.isEmpty(cached.get(0).getPreview()))) {
                String json = AdLog.readAsset(getContext(), "beauty_list.json");
                List<BeautyWallpaperItem.DataBean> local = new Gson().fromJson(json, new BeautyListTypeToken().getType());
                if (!CollectionUtils.isEmpty(local))
                    PrefsManager.getInstance().setBeautyCaches(local);
            }


            // Without a network, the fail view is shown and nothing loads until the reload button
            // or a refresh.
            if (DeviceUtils.isNetworkAvailable(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadState = 100001;
                loadPage();
            } else {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                loadState = 100002;
            }
        }
    }

    /**
     * Merges fresh items into the cache. An item that is already cached is replaced in place,
     * otherwise it is appended. Matching uses the item's equals.
     */
    private void gather(List<BeautyWallpaperItem.DataBean> data) {
        // The whole list is read, changed and written back. For example, a cache of A and B merged
        // with a fetch of B' and C becomes A, B' and C. An empty fetch writes nothing.
        List<BeautyWallpaperItem.DataBean> cached = PrefsManager.getInstance().getBeautyCaches();
        if (!CollectionUtils.isEmpty(data)) {
            for (BeautyWallpaperItem.DataBean dataBean : data) {
                int index = cached.indexOf(dataBean);
                if (index > -1)
                    cached.set(index, dataBean);
                else
                    cached.add(dataBean);
            }
            PrefsManager.getInstance().setBeautyCaches(cached);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload: {
                // Showing the loading view first means a failed reload brings the fail view back,
                // since onFailure checks that view's visibility.
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadPage();
                break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no mounted external storage, a different layout is inflated and onActivityCreated
        // wires nothing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return inflater.inflate(R.layout.fragment_4k, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
    }

    @Override
    public void onDestroyView() {
        // Each new view makes its own adapter, and with it its own ad refresh timer.
        if (adapter != null && adapter.refreshTimer != null)
            adapter.refreshTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the next showItems replace the list. Clearing showingCache and the
        // loaded-all mark sends load-more back to the server.
        page = 0;
        showingCache = false;
        recyclerView.setHasLoadAll(false);
        loadPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
