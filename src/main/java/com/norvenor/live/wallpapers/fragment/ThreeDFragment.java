/*
 * Shows a paged grid of 3D wallpapers, 20 per page, that are fetched from the server and cached
 * through PrefsManager. The cache is seeded from an encrypted bundled asset, and it serves as the
 * page source when the first request fails with a network error. initData builds the adapter,
 * seeds the cache and issues the first request. Responses and cache pages both go through
 * refreshRvListData, which applies lock flags from the persisted unlock-id set and advances
 * mPageIndex. Locked items open RewardUnlockDialog; a granted reward unlocks the tapped item and
 * opens the preview on close, while a cancel may show an interstitial.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ad.mobo.base.AdLog;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.adapter.ThreeDAdapter;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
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
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.WallpaperListTypeToken;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import security.mobo.security.SecurityMgr;

public class ThreeDFragment extends CommonFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Tag used for the reward-callback log lines.
     */
    public static final String TAG = "ThreeDFragment";

    public SwipeRefreshLayout mSwipeLayout;
    public ThreeDAdapter mThreeDAdapter;
    public LoadMoreRecyclerView mRvList;
    public LinearLayout mLoading;
    public LinearLayout mLoadFail;

    /**
     * Ids the user has unlocked with rewarded ads, loaded from and written back to the
     * "3d_unlock_ids" preference; any item whose id is absent is marked locked when a page is
     * shown.
     */
    public Set<Integer> mUnLockIds;

    public RewardUnlockDialog mRewardedAdDialog;
    public SensorTipsDialog mSensorTipsDialog;

    public FrameLayout mLayoutError;

    /**
     * Set by onRewardGranted and consumed by onRewardClosed, so the preview opens only after a
     * reward was earned and the ad was then closed.
     */
    public boolean mHasRewardedVideoCompleted = false;

    /**
     * Adapter item position of the last tapped wallpaper; the reward callbacks use it to find that
     * item again.
     */
    public int mCheckedIndex;

    /**
     * 是否是vip用户
     */
    public boolean isVipUser = false;

    public View mHeaderView;

    /**
     * 是否从本地读取
     */
    public boolean isLoadFromLocal = false;
    /**
     * Count of pages already shown, starting at 0. The server is asked for page mPageIndex + 1,
     * and the local cache is sliced at mPageIndex * 20. It grows only when a non-empty page
     * arrives.
     */
    public int mPageIndex = 0;

    public int mTrackType;
    public int mActivityResultTimes = 0;

    /**
     * Passes the VIP flag through the fragment arguments, so it is restored with the fragment;
     * onActivityCreated reads it back under the same key.
     */
    public static ThreeDFragment newInstance(boolean isVipUser) {
        ThreeDFragment fragment = new ThreeDFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_vip_user", isVipUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            isVipUser = arguments.getBoolean("is_vip_user");
        }
        // Views are looked up only under the same storage condition that made onCreateView inflate
        // fragment_3d, because the no-sdcard layout lacks those ids.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            initView();
            initData();
        }
    }

    private void initRewardedAdDialog() {
        mRewardedAdDialog = new RewardUnlockDialog(getLifecycleActivity(), "3d");

        // Both a cancel and a back press on the unlock dialog go to the same interstitial rule.
        mRewardedAdDialog.cancelCallback = () -> showInterAdWhenRewardedAdCancel();

        mRewardedAdDialog.rewardCallback = mOnRewardListener;

        mRewardedAdDialog.backPressedCallback = () -> showInterAdWhenRewardedAdCancel();

    }

    private void initSensorTipsDialog() {
        mSensorTipsDialog = new SensorTipsDialog(getContext());

        mSensorTipsDialog.listener = () -> {
            ((FourDActivity) getLifecycleActivity()).showRatingDialog(true);
        };
    }

    private void initView() {

        mSwipeLayout = findViewById(R.id.refresh_layout);
        mSwipeLayout.setColorSchemeResources(R.color.green);
        mSwipeLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays disabled until the first page arrives or fails, so a refresh
        // cannot race the initial request.
        mSwipeLayout.setEnabled(false);

        mRvList = findViewById(R.id.rv_3d);

        mLoading = findViewById(R.id.ll_loading);
        mLoadFail = findViewById(R.id.ll_fail);
        mLayoutError = findViewById(R.id.include_layout);
        findViewById(R.id.tv_sensor_error).setOnClickListener(this);
        findViewById(R.id.tv_reload).setOnClickListener(this);

        // The title is shown only when the app runs under one specific package name.
        findViewById(R.id.wallpaper_3d_title).setVisibility(
                getContext().getPackageName().equals("com.hotwallpaper3d.hd.light")
                        ? View.VISIBLE : View.GONE);

        resetLayoutSensorError();
        initRewardedAdDialog();

        initSensorTipsDialog();
    }

    private void initData() {
        mThreeDAdapter = new ThreeDAdapter(getContext(), isVipUser);
        mThreeDAdapter.setOnItemClickListener(this::onItemClick);
        mRvList.addItemDecoration(
                new GridWallpaperDecoration(DeviceUtils.dpToPx(this, 8)));
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(
                new GridLayoutManager(getContext(), getResources().getInteger(R.integer.fragment_item_index)));
        mRvList.setAdapter(mThreeDAdapter);
        mRvList.setOnLoadMoreListener(this);
        setAddOnScrollListener(mRvList, "3d");

        // Copied into a new HashSet so that onRewardGranted can add ids before saving the set
        // back.
        mUnLockIds = new HashSet<>(PrefsManager.getInstance().getSet("3d_unlock_ids"));

        // Seeds the cache before any request, so saveDataToLocal has a list to merge into and the
        // failure path has pages to fall back on.
        initLocalWallpaperList();

        if (DeviceUtils.isNetworkAvailable(getContext())) {
            mLoading.setVisibility(View.VISIBLE);
            mLoadFail.setVisibility(View.GONE);
            mTrackType = 100001;
            requestDataFromServer();
        } else {
            mLoading.setVisibility(View.GONE);
            mLoadFail.setVisibility(View.VISIBLE);
            mTrackType = 100002;
        }
    }

    /**
     * Fills the cache only when it is empty. It reads the whole asset into one buffer sized by
     * available(), decrypts it and parses a DataBean list. A read error leaves an empty string for
     * decryption; a decryption error or an empty parse result returns without touching the cache.
     */
    private void initLocalWallpaperList() {
        List<ThreeDWallpaperItem.DataBean> dataList = PrefsManager.getInstance().getCachedItems();
        if (!CollectionUtils.isEmpty(dataList)) {
            return;
        }

        Context context = getContext();
        String jsonStr = "";
        try (InputStream inputStream = context.getAssets().open("threed_list.json")) {
            int size = inputStream.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            // Decode the buffer with the default charset.
            jsonStr = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String decrypted;
        try {
            decrypted = AdLog.decrypt(jsonStr, "140b41b22a29beb4", "4bae311a77294fb4");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        List<ThreeDWallpaperItem.DataBean> data = new Gson().fromJson(
                decrypted,
                new WallpaperListTypeToken().getType());

        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        PrefsManager.getInstance().saveCachedItems(data);
    }

    private void startPreviewActivity(int position, ThreeDWallpaperItem.DataBean data) {
        // The same request code is checked in onActivityResult to refresh the sensor banner after
        // the preview returns.
        int live_request_code = 8;
        ThreeDPreViewActivity.start(this, live_request_code, position, data);
    }

    private void startVipPayActivity() {
        // Stores the current hour stamp only after at least two activity results, and only if it
        // is not already stored for this hour.
        if (mActivityResultTimes >= 2 && !hasWatchInterAds()) {
            PrefsManager.getInstance()
                    .prefs
                    .edit()
                    .putString("has_watch_inter_ads", buildHasWatchInterAdValue())
                    .apply();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return inflater.inflate(R.layout.fragment_3d, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
    }

    /**
     * Logs the tap as a locked or unlocked thumbnail click. When ads are on and the item is
     * locked, it shows the unlock dialog instead of the preview. mCheckedIndex is saved first so
     * the reward callbacks can find the item.
     */
    public void onItemClick(int checkIndex, int position, ThreeDWallpaperItem.DataBean data) {
        if (data == null) {
            return;
        }

        mCheckedIndex = checkIndex;

        if (data.hasLock()) {
            EventTracker2.getInstance().logEvent("d3_thumb_lock_ck");
        } else {
            EventTracker2.getInstance().logEvent("d3_thumb_unlocked_ck");
        }

        if (GrayStatus.ad_on && data.hasLock() && mRewardedAdDialog != null) {
            mRewardedAdDialog.showWithInfo(getString(R.string.add_this_wallpaper_to_phone));
            EventTracker2.getInstance().logEvent("d3_popup_show");

            return;
        }
        startPreviewActivity(position, data);
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over from the server, even after the list had switched to cache
        // pages.
        mPageIndex = 0;
        isLoadFromLocal = false;
        mRvList.setHasLoadAll(false);
        requestDataFromServer();
    }

    @Override
    public void onLoadMore() {
        // After a first-page network failure was served from the cache, later pages also come from
        // the cache, so the list does not mix server and local paging.
        if (isLoadFromLocal) {
            List<ThreeDWallpaperItem.DataBean> data = loadDataFromLocal(mPageIndex);
            refreshRvListData(data);
        } else {
            requestDataFromServer();
        }
    }

    /**
     * Null is treated as an empty page. Page 0 hides the loading and fail layouts, enables refresh
     * and replaces the adapter data; later pages are appended. An empty page marks the list as
     * fully loaded and leaves mPageIndex unchanged.
     */
    private void refreshRvListData(List<ThreeDWallpaperItem.DataBean> data) {
        if (data == null) {
            data = Collections.emptyList();
        }

        for (ThreeDWallpaperItem.DataBean item : data) {
            item.setLock(!mUnLockIds.contains(item.getId()));
        }

        if (mPageIndex == 0) {
            mLoading.setVisibility(View.GONE);
            mLoadFail.setVisibility(View.GONE);

            mSwipeLayout.setEnabled(true);
            mSwipeLayout.setRefreshing(false);
            mRvList.setAutoLoadMoreEnable(true);
            mThreeDAdapter.reset(data);
        } else {
            mThreeDAdapter.addAll(data);
        }

        if (data.size() == 0) {
            mRvList.setHasLoadAll(true);
        }

        mRvList.loadMoreComplete(data.size());
        if (data.size() > 0) {
            mPageIndex++;
        }
    }

    /**
     * Returns a 20-item window of the cache. With 45 cached items, page 2 gives start 40 and end
     * 60, clamped to 45, so 5 items; page 3 gives start 60, which is at least 45, so the result is
     * empty.
     */
    private List<ThreeDWallpaperItem.DataBean> loadDataFromLocal(int pageIndex) {
        List<ThreeDWallpaperItem.DataBean> list = PrefsManager.getInstance().getCachedItems();
        int start = pageIndex * 20;
        if (start >= list.size()) {
            return Collections.emptyList();
        }
        int end = start + 20;
        if (end > list.size()) {
            end = list.size();
        }
        // subList is a view over the cached list, not a separate copy.
        return list.subList(start, end);
    }

    private void requestDataFromServer() {
        String pageSize = Integer.toString(20); //请求数量
        DeviceUtils.isNetworkAvailable(getContext());

        // The server pages are 1-based, while mPageIndex counts pages already shown, so the first
        // request asks for page 1.
        String pageIndex = Integer.toString(mPageIndex + 1);
        Map<String, String> params = new HashMap<>();
        params.put("packageName", getContext().getPackageName());
        params.put("versionCode", DeviceUtils.getVersionCode(getContext()));
        params.put("pageSize", pageSize);
        params.put("page", pageIndex);
        params.put("tm", System.currentTimeMillis() + "");
        // The signature is computed over the parameters before "sign" itself is added. The "tm"
        // value, the current time in milliseconds, makes each signed request differ.
        String sign = SecurityMgr.mdEncryption(getContext(), params);

        params.put("sign", sign);
        EventTracker2.getInstance().logEvent("d3_request_times");
        RetrofitNetwork.INSTANCE
                .getRequest()
                .get4DWallpaper(params)
                .enqueue(new CommonCallback() {
                    @Override
                    public void onFailure(Throwable e, boolean networkError) {
                        DeviceUtils.isNetworkAvailable(getContext());
                        // Only a first-page failure changes the screen; a failure on a later page
                        // just flags a load error on the list footer.
                        if (mPageIndex == 0) {
                            List<ThreeDWallpaperItem.DataBean> data = null;
                            // The cache fallback is used only for network errors; a non-zero ret
                            // from onResponse passes false, so it shows the failure state instead.
                            if (networkError) {
                                data = loadDataFromLocal(mPageIndex);
                            }
                            if (CollectionUtils.isEmpty(data)) {
                                mSwipeLayout.setEnabled(true);
                                mSwipeLayout.setRefreshing(false);

                                // The fail layout appears only if the spinner was visible, as on
                                // first load or reload; a failed pull-to-refresh just stops
                                // refreshing and keeps the current list.
                                if (mLoading.getVisibility() == View.VISIBLE) {
                                    mLoadFail.setVisibility(View.VISIBLE);
                                } else {
                                    mLoadFail.setVisibility(View.GONE);
                                }
                                mLoading.setVisibility(View.GONE);
                            } else {
                                isLoadFromLocal = true;
                                refreshRvListData(data);
                            }
                        } else {
                            mRvList.setLoadError(true);
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        ThreeDWallpaperItem data = (ThreeDWallpaperItem) response;
                        if (data.getRet() == 0) {
                            List<ThreeDWallpaperItem.DataBean> dataList = data.getData();
                            saveDataToLocal(dataList);
                            refreshRvListData(dataList);
                        } else {
                            // A server-side error code is routed through the same failure path as
                            // a network problem, minus the cache fallback.
                            onFailure(new Throwable(), false);
                        }
                    }
                });
    }

    /**
     * Merges a fetched page into the cache: an item already present, as matched by indexOf and so
     * by DataBean equality, is replaced in place, and a new one is appended. Nothing is saved when
     * either list is empty.
     */
    private void saveDataToLocal(List<ThreeDWallpaperItem.DataBean> dataList) {
        List<ThreeDWallpaperItem.DataBean> localList = PrefsManager.getInstance().getCachedItems();
        if (CollectionUtils.isEmpty(localList)) {
            return;
        }
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }

        for (ThreeDWallpaperItem.DataBean data : dataList) {
            int index = localList.indexOf(data);
            if (index > -1) {
                localList.set(index, data);
            } else {
                localList.add(data);
            }
        }
        PrefsManager.getInstance().saveCachedItems(localList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sensor_error:
                if (mSensorTipsDialog != null) {
                    mSensorTipsDialog.show();
                }
                break;
            case R.id.tv_reload:
                // Showing the spinner before retrying lets onFailure decide to show the fail
                // layout again if this attempt fails.
                mLoading.setVisibility(View.VISIBLE);
                mLoadFail.setVisibility(View.GONE);
                requestDataFromServer();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both visibility hooks can run before initData has built the adapter, hence the null
        // checks.
        if (mThreeDAdapter != null) {
            mThreeDAdapter.checkAdLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventTracker2.getInstance().logEvent("d3_show");
        }

        if (mThreeDAdapter != null) {
            mThreeDAdapter.checkAdLoad();
        }
    }

    /**
     * With the control flag on, a counter in "I_3d" alternates: the first cancel stores 1, which
     * is odd, so the ad shows; the second stores 2 and returns early. With the control flag off,
     * every cancel shows the ad and the counter is not written.
     */
    private void showInterAdWhenRewardedAdCancel() {
        if (GrayStatus.wallpaper_detail_back) {
            int count = PrefsManager.getInstance().prefs.getInt("I_3d", 0);

            if (GrayStatus.wallpaper_detail_back_control) {
                PrefsManager.getInstance()
                        .prefs
                        .edit()
                        .putInt("I_3d", ++count)
                        .apply();
                if (count % 2 == 0) {
                    return;
                }
            }
            InterstitialAdManager.getInstance().showIfReady(getLifecycleActivity());
            EventTracker2.getInstance().logEvent("d3_pop_close_ishow");
        }
    }

    public RewardUnlockDialog.RewardVideoCallback mOnRewardListener = new RewardUnlockDialog.RewardVideoCallback() {
        // Called when the rewarded ad is closed.
        @Override
        public void onRewardClosed() {
            Log.d(TAG, "onRewardedAdClosed");
            // onRewardGranted normally runs before the close callback and sets the flag, so this
            // branch opens the unlocked item's preview. getDataPosition converts the adapter
            // position into the position passed to the preview.
            if (mHasRewardedVideoCompleted) {
                startPreviewActivity(
                        mThreeDAdapter.getDataPosition(mCheckedIndex),
                        mThreeDAdapter.getDataByItemPosition(mCheckedIndex)
                );
                mHasRewardedVideoCompleted = false;
            } else if (GrayStatus.incentive_ad_watching_quit) {
                // Uses the same odd/even alternation as showInterAdWhenRewardedAdCancel, with its
                // own counter in "R_3d".
                int count = PrefsManager.getInstance().prefs.getInt("R_3d", 0);
                if (GrayStatus.incentive_ad_watching_quit_control) {
                    PrefsManager.getInstance()
                            .prefs
                            .edit()
                            .putInt("R_3d", ++count)
                            .apply();

                    if (count % 2 == 0) {
                        return;
                    }
                }

                EventTracker2.getInstance().logEvent("wallpaper_interrupt_d3");

                InterstitialAdManager.getInstance().showIfReady(getLifecycleActivity());
            }
        }

        // Called when the user has earned the reward.
        @Override
        public void onRewardGranted() {
            Log.d(TAG, "onUserEarnedReward");
            // The flag is set before the null check, so the close callback still attempts the
            // preview even if no item is found here.
            mHasRewardedVideoCompleted = true;

            ThreeDWallpaperItem.DataBean data =
                    mThreeDAdapter.getDataByItemPosition(mCheckedIndex);
            if (data == null) {
                return;
            }
            // Unlocks the item in memory and on screen, then saves the whole id set so it stays
            // unlocked on later loads.
            mUnLockIds.add(data.getId());
            data.setLock(false);
            mRvList.notifyItemChanged(mCheckedIndex);
            PrefsManager.getInstance().putSet("3d_unlock_ids", mUnLockIds);

            EventTracker2.getInstance().logEvent("d3_reward_ads_complete");
            PrefsManager.getInstance()
                    .prefs
                    .edit()
                    .putBoolean("has_watched_reward", true)
                    .apply();
            resetLayoutSensorError();
        }
    };

    /**
     * Shows the sensor error banner only when the control flag is on, a reward was watched at some
     * point and the device lacks a rotation sensor; it never hides the banner.
     */
    private void resetLayoutSensorError() {
        if (GrayStatus.tip_banner_show_control
                        && PrefsManager.getInstance().prefs.getBoolean("has_watched_reward", false)
                        && !DeviceUtils.hasRotationSensor()) {
            mLayoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8) {
            if (!isVipUser) {
                resetLayoutSensorError();
                return;
            }
            resetLayoutSensorError();
        }
    }

    /**
     * Joins the year, the zero-based month and the hour with no separators; for month index 3 and
     * hour 14, "314" follows the year digits. Equal values therefore mean the same hour of the
     * same month.
     */
    private String buildHasWatchInterAdValue() {
        Calendar calendar = Calendar.getInstance();
        String value = "" + calendar.get(Calendar.YEAR)
                + calendar.get(Calendar.MONTH)
                + calendar.get(Calendar.HOUR_OF_DAY);
        Log.d(TAG, value);
        return value;
    }

    /**
     * True only when the stored stamp matches the current hour's stamp; a missing value counts as
     * not watched.
     */
    private boolean hasWatchInterAds() {
        String value = PrefsManager.getInstance().prefs.getString("has_watch_inter_ads", "");
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.equals(buildHasWatchInterAdValue());
    }

    /**
     * The flag is stored even before the views exist. The list header is removed only when
     * switching to VIP, and the adapter gets the flag as is before the whole list is redrawn.
     */
    public void resetNativeAdView(boolean isVipUser) {
        this.isVipUser = isVipUser;

        if (mRvList == null || mThreeDAdapter == null) {
            return;
        }

        if (isVipUser) {
            mRvList.removeHeaderView();
        }

        mThreeDAdapter.setAdVisible(isVipUser);
        mRvList.notifyDataSetChanged();
    }
}
