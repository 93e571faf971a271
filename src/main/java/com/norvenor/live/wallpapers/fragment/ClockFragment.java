/*
 * Shows clock wallpapers page by page. loadPage fetches a signed page, merges a successful
 * response into a JSON list stored under "key_clock_local_data", then hands it to showItems. The
 * page counter is shared by loadPage, showItems and onRefresh: it is sent as page + 1 and advances
 * only when a page returns items. Locked items open a reward dialog. A granted reward unlocks the
 * item and saves its id under "clock_unlock_ids", and the preview opens when the video closes.
 * Cancelling the dialog or pressing back may show an interstitial.
 */
package com.norvenor.live.wallpapers.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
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
import com.norvenor.live.wallpapers.adapter.ClockWallpaperAdapter;
import com.norvenor.live.wallpapers.adapter.MoboAdFeedAdapter;
import com.norvenor.live.wallpapers.clock.ClockWallpaperItem;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;
import com.norvenor.live.wallpapers.dialog.RewardUnlockDialog;
import com.norvenor.live.wallpapers.fourdwallpaper.ClockPreviewActivity;
import com.norvenor.live.wallpapers.network.CommonCallback;
import com.norvenor.live.wallpapers.network.RetrofitNetwork;
import com.norvenor.live.wallpapers.network.entity.ClockWallpaperResponse;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.ui.LoadMoreRecyclerView;
import com.norvenor.live.wallpapers.ui.GridWallpaperDecoration;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.ClockListTypeToken;
import com.norvenor.live.wallpapers.utils.DeviceUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import security.mobo.security.SecurityMgr;

/**
 * Paged grid of clock wallpapers fetched 20 at a time. It has no cache fallback: a failed first
 * page shows the fail view, whose reload button loads it again.
 */
public class ClockFragment extends CommonFragment implements View.OnClickListener,
        LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = ClockFragment.class.getSimpleName();
    public LinearLayout loadingLayout;
    public LinearLayout failLayout;
    public ClockWallpaperAdapter adapter;
    /**
     * Adapter position of the last clicked item, used by both reward callbacks.
     */
    public int position;
    public RewardUnlockDialog unlockDialog;
    /**
     * Ids unlocked by rewards. showItems uses it to clear each matching item's lock, and
     * onRewardGranted saves it after each unlock.
     */
    public Set<Integer> unlockedIds;
    public LoadMoreRecyclerView recyclerView;
    /**
     * Number of pages already shown, zero before the first load and after a refresh.
     */
    public int page = 0;
    public SwipeRefreshLayout swipeRefresh;
    public boolean isVipUser = false;

    @Override
    public void onLoadMore() {
        // Unlike the beauty list, load-more here always asks the server.
        loadPage();
    }

    /**
     * The item's lock alone decides whether the dialog opens. Interstitial and rewarded ads are
     * requested first, so they may be ready when the user acts in the dialog.
     */
    private MoboAdFeedAdapter.MoboItemClickListener<ClockWallpaperItem> onWallpaperClickListener = new MoboAdFeedAdapter.MoboItemClickListener<ClockWallpaperItem>() {
        @Override
        public void onItemClick(int adapterPosition, int resourcePosition, ClockWallpaperItem wallpaper) {
            if (wallpaper == null) {
                return;
            }
            position = adapterPosition;
            boolean adFree = PrefsManager.adFree;
            if (wallpaper.isHasLock() && Objects.nonNull(unlockDialog)) {
                InterstitialAdManager.getInstance().loadAdIfNeeded();
                RewardedVideoAdManager.getInstance().loadAdIfNeeded();
                unlockDialog.showWithInfo(getString(R.string.add_this_wallpaper_to_phone));
            } else
                ClockPreviewActivity.start(ClockFragment.this, 8, wallpaper);
        }
    };

    /**
     * The rewarded flag links the two callbacks: the grant unlocks and saves, and the close then
     * opens the preview and resets the flag.
     */
    public RewardUnlockDialog.RewardVideoCallback rewardListener = new RewardUnlockDialog.RewardVideoCallback() {

        private boolean rewarded;

        @Override
        public void onRewardGranted() {
            Log.d(TAG, "onUserEarnedReward");
            rewarded = true;
            ClockWallpaperItem wallpaper = adapter.getItemAt(position);
            if (Objects.isNull(wallpaper))
                return;
            unlockedIds.add(wallpaper.getId());
            wallpaper.setHasLock(false);
            // Redrawing only this position removes its lock mark without reloading the list.
            recyclerView.notifyItemUpdated(position);
            PrefsManager.getInstance().putIntSet("clock_unlock_ids", unlockedIds);
        }

        @Override
        public void onRewardClosed() {
            Log.d(TAG, "onRewardedVideoAdClosed");
            if (rewarded) {
                // The adapter item goes straight to the preview, with no conversion.
                ClockPreviewActivity.start(ClockFragment.this, 8, adapter.getItemAt(position));
                rewarded = false;
            } else if (GrayStatus.incentive_ad_watching_quit) {
                // The "R_clock" count is stored only with the control flag on. The first close
                // without a reward stores 1 and shows the ad, the second stores 2 and returns.
                int reported = PrefsManager.getInstance().prefs.getInt("R_clock", 0);
                // When throttled, the ad is shown only on every other quit
                if (GrayStatus.incentive_ad_watching_quit_control) {
                    PrefsManager.getInstance().prefs.edit().putInt("R_clock", ++reported).apply();
                    if (reported % 2 == 0)
                        return;
                }
                InterstitialAdManager.getInstance().showIfReady(getActivity());
            }
        }
    };

    /**
     * Runs on cancel or back in the unlock dialog. It uses its own "I_clock" counter, so it
     * alternates apart from the other counts.
     */
    public final void showBackAd() {
        //详情页 返回时 广告
        if (GrayStatus.wallpaper_detail_back) {
            // When throttled, the ad is shown only on every other back press
            if (GrayStatus.wallpaper_detail_back_control) {
                int reported = PrefsManager.getInstance().prefs.getInt("I_clock", 0);
                PrefsManager.getInstance().prefs.edit().putInt("I_clock", ++reported).apply();
                if (reported % 2 == 0)
                    return;
            }
            InterstitialAdManager.getInstance().showIfReady(getActivity());
        }
    }


    /**
     * The sign is computed from the map once every other key is in. The page sent is one more than
     * the pages shown.
     */
    public final void loadPage() {
        HashMap<String, String> params = new HashMap<>();
        Context context = getContext();
        params.put("packageName", context.getPackageName());
        params.put("versionCode", DeviceUtils.getVersionCode(context));
        params.put("pageSize", Integer.toString(20));
        params.put("page", Integer.toString(page + 1));
        params.put("tm", System.currentTimeMillis() + "");
        params.put("sign", SecurityMgr.mdEncryption(context, params));
        Call<ClockWallpaperResponse> call = RetrofitNetwork.INSTANCE.getRequest().getClockWallpaper(params);

        call.enqueue(new CommonCallback<ClockWallpaperResponse>() {
            @Override
            public void onResponse(ClockWallpaperResponse result) {
                // Only ret 0 counts as success. Any other code goes through onFailure as a
                // non-network error.
                if (result.getRet() == 0) {
                    //收集并持久化
                    List<ClockWallpaperItem> data = result.getData();
                    ClockFragment.this.gather(data);
                    showItems(data);
                } else
                    onFailure(new Throwable(), false);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetworkError) {
                // There is no cache to fall back on: the first page shows the fail view, a later
                // page marks the load-more footer as an error.
                if (page == 0) {
                    swipeRefresh.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                    // The fail view takes the loading view's visibility. After the first load or a
                    // reload it shows; after a pull-to-refresh the loading view is gone, so the
                    // list stays and only the spinner stops.
                    failLayout.setVisibility(loadingLayout.getVisibility());
                    loadingLayout.setVisibility(View.GONE);
                } else
                    recyclerView.setLoadError(true);
            }
        });
    }

    /**
     * The stored JSON list is merged only when it already holds items and the fetch is not empty.
     * For example, stored A and B with fetched B' and C become A, B' and C. Otherwise nothing is
     * written.
     */
    private void gather(List<ClockWallpaperItem> data) {
        PrefsManager prefsManager = PrefsManager.getInstance();
        String json = prefsManager.prefs.getString("key_clock_local_data", null);
        List<ClockWallpaperItem> cached = new Gson().fromJson(json, new ClockListTypeToken(prefsManager).getType());
        if (!CollectionUtils.isEmpty(cached) && !CollectionUtils.isEmpty(data)) {
            for (ClockWallpaperItem datum : data) {
                int index = cached.indexOf(datum);
                if (index > -1)
                    cached.set(index, datum);
                else
                    cached.add(datum);
            }
            PrefsManager.getInstance().prefs.edit().putString("key_clock_local_data", new Gson().toJson(cached)).apply();
        }
    }

    /**
     * A null list is handled as an empty one. Locks are set from unlockedIds, so the values the
     * server sent are replaced.
     */
    private void showItems(List<ClockWallpaperItem> data) {
        if (Objects.isNull(data))
            data = Collections.emptyList();
        for (ClockWallpaperItem datum : data)
            datum.setHasLock(!unlockedIds.contains(datum.getId()));
        // A first load or a refresh replaces the items and restores the controls that the loading
        // state disabled. Later pages are appended.
        if (page == 0) {
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            swipeRefresh.setEnabled(true);
            swipeRefresh.setRefreshing(false);
            recyclerView.setAutoLoadMoreEnable(true);
            adapter.setItems(data);
        } else
            adapter.addItems(data);
        // An empty page marks the list fully loaded and leaves page unchanged until a refresh.
        if (data.size() == 0)
            recyclerView.setHasLoadAll(true);
        recyclerView.notifyLoadMoreFinished(data.size());
        if (data.size() > 0)
            ++page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without mounted external storage, the no-storage layout is inflated and
        // onActivityCreated wires nothing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return inflater.inflate(R.layout.fragment_clock, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isVipUser = arguments.getBoolean("is_vip_user");
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            swipeRefresh = findViewSafely(R.id.refresh_layout);
            swipeRefresh.setColorSchemeResources(R.color.green);
            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setEnabled(false);

            loadingLayout = findViewSafely(R.id.ll_loading);
            failLayout = findViewSafely(R.id.ll_fail);
            findViewSafely(R.id.tv_reload).setOnClickListener(this);
            recyclerView = findViewSafely(R.id.rv_clock);

            unlockDialog = new RewardUnlockDialog(getActivity(), "clock");
            unlockDialog.rewardCallback = rewardListener;
            unlockDialog.cancelCallback = this::showBackAd;
            unlockDialog.backPressedCallback = ClockFragment.this::showBackAd;

            adapter = new ClockWallpaperAdapter(getContext(), isVipUser);
            adapter.clickListener = onWallpaperClickListener;
            recyclerView.addItemDecoration(new GridWallpaperDecoration(DeviceUtils.dpToPx(this, 8.0F)));
            recyclerView.setHasFixedSize(true);
            // The grid has a fixed three columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(adapter);
            recyclerView.setOnLoadMoreListener(this);
            // Loaded before the first loadPage, because showItems reads it for every page.
            unlockedIds = new HashSet<>(PrefsManager.getInstance().getIntSet("clock_unlock_ids"));

            // Without a network, the fail view stays until the reload button or a refresh calls
            // loadPage.
            if (DeviceUtils.isNetworkAvailable(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadPage();
            } else {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reload) {
            // Showing the loading view first lets a failed reload bring the fail view back through
            // onFailure.
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            loadPage();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the next showItems replace the list. Clearing the loaded-all mark
        // lets load-more run again.
        page = 0;
        recyclerView.setHasLoadAll(false);
        loadPage();
    }
}
