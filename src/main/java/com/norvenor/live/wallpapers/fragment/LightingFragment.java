/*
 * Shows a paged grid of lighting wallpapers fetched from the server 20 at a time, and falls back
 * to a locally cached list when the first page fails with a network error. onActivityCreated runs
 * initView and then initData, which seeds the cache from an encrypted asset and requests page
 * mPageIndex + 1. refreshRvListData sets each item's lock flag from mUnLockIds, replaces or
 * appends adapter items, and advances mPageIndex only for non-empty pages. A click records
 * mCheckedIndex, which the reward callbacks later use to unlock the item, persist the unlock and
 * open the preview, while quitting or cancelling may show an interstitial.
 */
package com.norvenor.live.wallpapers.fragment;

import android.content.Intent;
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

import ad.mobo.base.AdLog;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.adapter.LightingWallpaperAdapter;
import com.norvenor.live.wallpapers.constants.AdmobNativeAds;
import com.norvenor.live.wallpapers.constants.InterstitialAdManager;
import com.norvenor.live.wallpapers.dialog.RewardUnlockDialog;
import com.norvenor.live.wallpapers.fourdwallpaper.LightingPreViewActivity;
import com.norvenor.live.wallpapers.network.CommonCallback;
import com.norvenor.live.wallpapers.network.RetrofitNetwork;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.network.entity.LightingWallpaperItem;
import com.norvenor.live.wallpapers.ui.GridWallpaperDecoration;
import com.norvenor.live.wallpapers.ui.LoadMoreRecyclerView;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.LightingListTypeToken;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import security.mobo.security.SecurityMgr;

public class LightingFragment extends CommonFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {
    public static final String TAG = "LightingFragment";
    public LightingWallpaperAdapter mLightingAdapter = null;
    public LoadMoreRecyclerView mRvList = null;
    public LinearLayout mLoading = null;
    public LinearLayout mLoadFail = null;
    public SwipeRefreshLayout mSwipeLayout = null;
    /**
     * Ids unlocked by a completed rewarded video, loaded from and saved back to the
     * "lt_unlock_ids" preference and checked whenever a page is bound to decide its lock flag.
     */
    public Set<Integer> mUnLockIds;
    public boolean isVipUser = false;
    /**
     * Set once page 0 came from the cache, so onLoadMore pages through the cache instead of the
     * server until onRefresh clears it.
     */
    public boolean isLoadFromLocal = false;
    /**
     * Number of pages already shown: the request asks for page mPageIndex + 1 and the cache slice
     * starts at mPageIndex * 20, so it is 0 while the first page is pending.
     */
    public int mPageIndex = 0;
    public int mActivityResultTimes = 0;
    /**
     * Set by onRewardGranted and read by onRewardClosed, so the preview opens only when the grant
     * came before the close; it is reset once the preview starts.
     */
    public boolean mHasRewardedVideoCompleted;
    /**
     * Adapter position of the last clicked item, used by both reward callbacks.
     */
    public int mCheckedIndex;

    public RewardUnlockDialog mRewardedAdDialog;

    private void initView() {
        mSwipeLayout = findViewById(R.id.refresh_layout);
        mSwipeLayout.setColorSchemeResources(R.color.green);
        mSwipeLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until the first page either loads or fails.
        mSwipeLayout.setEnabled(false);
        mRvList = findViewById(R.id.rv_lighting);
        mLoading = findViewById(R.id.ll_loading);
        mLoadFail = findViewById(R.id.ll_fail);
        findViewById(R.id.tv_reload).setOnClickListener(this);
        // The title is visible only when the running package name equals one fixed value.
        findViewById(R.id.wallpaper_live_title).setVisibility(getContext().getPackageName().equals("com.hotwallpaper3d.hd.light") ? View.VISIBLE : View.GONE);
        initRewardedAdDialog();
    }

    private void initRewardedAdDialog() {
        mRewardedAdDialog = new RewardUnlockDialog(getLifecycleActivity(), "lighting");
        mRewardedAdDialog.rewardCallback = mOnRewardListener;
        // Cancelling and pressing back both go through the same interstitial check.
        mRewardedAdDialog.cancelCallback = () -> showInterAdWhenRewardedAdCancel();
        mRewardedAdDialog.backPressedCallback = () -> showInterAdWhenRewardedAdCancel();
    }

    private void showInterAdWhenRewardedAdCancel() {
        if (GrayStatus.wallpaper_detail_back) {
            // With the control flag on, the "I_Lt" counter is raised and saved on each cancel and
            // even counts return early, so the interstitial shows on the 1st, 3rd, 5th cancel.
            // With it off, it shows every time the outer flag is set.
            int count = PrefsManager.getInstance().preferences.getInt("I_Lt", 0);
            if (GrayStatus.wallpaper_detail_back_control) {
                count += 1;
                PrefsManager.getInstance().preferences.edit().putInt("I_Lt", count).apply();
                if (count % 2 == 0) return;
            }
            InterstitialAdManager.getInstance().showIfReady(getLifecycleActivity());
            EventTracker2.getInstance().logEvent("live_pop_close_ishow");
        }
    }

    public RewardUnlockDialog.RewardVideoCallback mOnRewardListener = new RewardUnlockDialog.RewardVideoCallback() {
        @Override
        public void onRewardClosed() {
            Log.d(TAG, "onRewardedVideoAdClosed");
            // A close with the flag unset means the video was quit before the reward was granted.
            if (mHasRewardedVideoCompleted) {
                startPreviewActivity(mLightingAdapter.getDataPosition(mCheckedIndex), mLightingAdapter.getItemAt(mCheckedIndex));
                mHasRewardedVideoCompleted = false;
            } else {
                // 灰度实验：插屏时机
                if (GrayStatus.incentive_ad_watching_quit) {
                    // Same alternating rule as showInterAdWhenRewardedAdCancel but with its own
                    // "R_Lt" counter: count 1 shows the ad, count 2 returns early.
                    int count = PrefsManager.getInstance().preferences.getInt("R_Lt", 0);
                    // 灰度实验：插屏频次
                    if (GrayStatus.incentive_ad_watching_quit_control) {
                        count += 1;
                        PrefsManager.getInstance().preferences.edit().putInt("R_Lt", count).apply();
                        if (count % 2 == 0) return;
                    }
                    EventTracker2.getInstance().logEvent("wallpaper_interrupt_live");
                    InterstitialAdManager.getInstance().showIfReady(getLifecycleActivity());
                }
            }
        }

        @Override
        public void onRewardGranted() {
            Log.d(TAG, "onUserEarnedReward");
            mHasRewardedVideoCompleted = true;
            // The flag is already set before this lookup, and a null item leaves nothing to
            // unlock.
            LightingWallpaperItem.DataBean bean = mLightingAdapter.getItemAt(mCheckedIndex);
            if (bean == null) return;
            // The whole set is persisted, so the unlock holds across later pages, refreshes and
            // restarts, because refreshRvListData reapplies it.
            mUnLockIds.add(bean.getId());
            bean.setLock(false);
            mRvList.notifyItemChanged(mCheckedIndex);
            PrefsManager.getInstance().putIntSet("lt_unlock_ids", mUnLockIds);
            EventTracker2.getInstance().logEvent("live_reward_ads_complete");
        }
    };

    private void initData() {
        mLightingAdapter = new LightingWallpaperAdapter(getContext(), AdmobNativeAds.admobNativeLive, isVipUser);
        mLightingAdapter.clickListener = this::onItemClick;
        // Items are spaced 8dp apart, and the column count comes from an integer resource.
        mRvList.addItemDecoration(new GridWallpaperDecoration(DeviceUtils.dpToPx(this, 8.0f)));
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), getContext().getResources().getInteger(R.integer.fragment_item_index)));
        mRvList.setAdapter(mLightingAdapter);
        mRvList.setOnLoadMoreListener(this);

        setAddOnScrollListener(mRvList, "lighting");


        // Wrapped in a new HashSet so onRewardGranted can add to it.
        mUnLockIds = new HashSet<>(PrefsManager.getInstance().getIntSet("lt_unlock_ids"));
        // The cache is seeded before the request so a failed first page has something to fall back
        // on.
        initLocalWallpaperList();
        // Without network no request is made and the fail view with its reload button is shown,
        // while swipe refresh stays disabled.
        if (DeviceUtils.isNetworkAvailable(getContext())) {
            mLoading.setVisibility(View.VISIBLE);
            mLoadFail.setVisibility(View.GONE);

            requestDataFromServer();
        } else {
            mLoading.setVisibility(View.GONE);
            mLoadFail.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 加载本地预存列表，避免服务器出错的情况
     */
    private void initLocalWallpaperList() {
        // Seeding runs only when the cache is empty, so data merged from the server is not
        // overwritten. A decrypt exception or an empty parsed list leaves the cache untouched.
        if (!CollectionUtils.isEmpty(PrefsManager.getInstance().getLocalWallpapers())) return;
        String content = AdLog.readAsset(getContext(), "lighting_list.json");
        String jsonList;
        try {
            jsonList = AdLog.decrypt(content, "ASSET_KEY_PLACEHOLDER", "ASSET_IV_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        List<LightingWallpaperItem.DataBean> localData = new Gson().fromJson(jsonList, new LightingListTypeToken().getType());
        if (CollectionUtils.isEmpty(localData)) return;
        PrefsManager.getInstance().saveLocalWallpapers(localData);
    }

    public static LightingFragment newInstance(boolean isVipUser) {
        LightingFragment fragment = new LightingFragment();
        Bundle bundle = new Bundle();
        // Read back in onActivityCreated and passed to the adapter in initData.
        bundle.putBoolean("is_vip_user", isVipUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestDataFromServer() {
        DeviceUtils.isNetworkAvailable(getContext());
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", getContext().getPackageName());
        params.put("versionCode", DeviceUtils.getVersionCode(getContext()));
        // The page size matches the 20-item slices in loadDataFromLocal, and page numbers sent to
        // the server start at 1.
        params.put("pageSize", Integer.toString(20));
        params.put("page", Integer.toString(mPageIndex + 1));
        params.put("tm", System.currentTimeMillis() + "");
        // The signature covers every parameter put so far, including the per-call timestamp, so it
        // must be computed last.
        params.put("sign", SecurityMgr.mdEncryption(getContext(), params));

        EventTracker2.getInstance().logEvent("live_request_times");
        RetrofitNetwork.INSTANCE.getRequest()
                .getLightingWallpaper(params)
                .enqueue(new CommonCallback() {
                    @Override
                    public void onResponse(Object data) {
                        LightingWallpaperItem response = (LightingWallpaperItem) data;
                        // A non-zero ret counts as a failure without a network error, so it never
                        // falls back to local data.
                        if (response.getRet() != 0) {
                            onFailure(new Throwable(), false);
                            return;
                        }
                        // The page is merged into the cache before it is bound, so a later network
                        // failure can still serve it.
                        List<LightingWallpaperItem.DataBean> rwBean = response.getData();
                        //保存缓存到本地
                        saveDataToLocal(rwBean);
                        refreshRvListData(rwBean);
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetworkError) {
                        DeviceUtils.isNetworkAvailable(getContext());
                        // Only a first-page failure changes the main views; a later page marks a
                        // load error on the list instead.
                        if (mPageIndex == 0) {
                            List<LightingWallpaperItem.DataBean> localData = null;
                            // Only network errors fall back to the cache, so a non-zero ret shows
                            // the fail view even when cached data exists.
                            if (isNetworkError) {
                                localData = loadDataFromLocal(mPageIndex);
                            }
                            if (CollectionUtils.isEmpty(localData)) {
                                mSwipeLayout.setEnabled(true);
                                mSwipeLayout.setRefreshing(false);
                                mLoading.setVisibility(View.GONE);
                                mLoadFail.setVisibility(View.VISIBLE);
                            } else {
                                // From here on, onLoadMore reads cache slices instead of calling
                                // the server.
                                isLoadFromLocal = true;
                                refreshRvListData(localData);
                            }
                        } else {
                            mRvList.setLoadError(true);
                        }
                    }
                });
    }

    /**
     * Server items are merged into the local cache. indexOf relies on DataBean equality, so an
     * equal item is replaced in place and a new one is appended.
     */
    private void saveDataToLocal(List<LightingWallpaperItem.DataBean> response) {
        List<LightingWallpaperItem.DataBean> localData = PrefsManager.getInstance().getLocalWallpapers();
        // A null or empty response returns before saving, leaving the cache as it was.
        if (CollectionUtils.isEmpty(response)) return;
        for (LightingWallpaperItem.DataBean bean : response) {
            int index = localData.indexOf(bean);
            if (index > -1) {
                // Example: cache [A, B] and response [B', C], with B' equal to B, gives [A, B',
                // C].
                localData.set(index, bean);
            } else {
                localData.add(bean);
            }
        }
        PrefsManager.getInstance().saveLocalWallpapers(localData);
    }

    private void refreshRvListData(List<LightingWallpaperItem.DataBean> data) {
        // A null list is treated as an empty page, which marks the list as fully loaded.
        if (data == null) {
            data = Collections.emptyList();
        }
        for (LightingWallpaperItem.DataBean bean : data) {
            // The lock flag is taken only from mUnLockIds and overwrites whatever the server or
            // cache supplied.
            bean.setLock(!mUnLockIds.contains(bean.getId()));
        }
        // Page 0 covers the first load and a refresh: it replaces the adapter items and re-enables
        // auto load-more. Later pages are appended.
        if (mPageIndex == 0) {
            mLoading.setVisibility(View.GONE);
            mLoadFail.setVisibility(View.GONE);
            mSwipeLayout.setEnabled(true);
            mSwipeLayout.setRefreshing(false);
            mRvList.setAutoLoadMoreEnable(true);
            mLightingAdapter.setItems(data);
        } else {
            mLightingAdapter.addItems(data);
        }
        // An empty page ends paging without advancing mPageIndex, so onRefresh has to reset the
        // all-loaded flag.
        if (data.size() == 0) {
            mRvList.setHasLoadAll(true);
        }
        mRvList.loadMoreComplete(data.size());
        if (data.size() > 0) {
            mPageIndex++;
        }
    }

    private List<LightingWallpaperItem.DataBean> loadDataFromLocal(int pageIndex) {
        List<LightingWallpaperItem.DataBean> lightingWallpapers = PrefsManager.getInstance().getLocalWallpapers();
        // Example with 45 cached items: page 0 gives 0 to 20, page 2 gives 40 to 45, and page 3 is
        // empty, which ends paging.
        int fromPosition = pageIndex * 20;
        if (fromPosition >= lightingWallpapers.size()) {
            return Collections.emptyList();
        }
        int toPosition = fromPosition + 20;
        if (toPosition > lightingWallpapers.size()) {
            toPosition = lightingWallpapers.size();
        }
        // subList returns a view backed by the list from getLocalWallpapers, not a separate copy.
        return lightingWallpapers.subList(fromPosition, toPosition);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isVipUser = bundle.getBoolean("is_vip_user");
        }
        // Same storage check as onCreateView; when storage is not mounted the no-sdcard layout is
        // shown and neither initView nor initData runs, so the view fields stay null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            initView();
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return inflater.inflate(R.layout.fragment_lighting, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
    }

    private void startPreviewActivity(int position, LightingWallpaperItem.DataBean dataBean) {
        LightingPreViewActivity.start(this, 8, position, dataBean);
    }


    public void onItemClick(int position, int dataPosition, LightingWallpaperItem.DataBean data) {
        if (data == null) return;
        // mCheckedIndex is the adapter position that the reward callbacks use for lookup and
        // redraw. dataPosition is the index passed on to the preview.
        mCheckedIndex = position;
        if (data.hasLock()) {
            EventTracker2.getInstance().logEvent("live_thumb_lock_ck");
        } else {
            EventTracker2.getInstance().logEvent("live_thumb_unlocked_ck");
        }

        // A locked item opens the reward dialog only when ads are on; otherwise even locked items
        // go straight to the preview.
        if (GrayStatus.ad_on && data.hasLock() && mRewardedAdDialog != null) {
            mRewardedAdDialog.showWithInfo(getString(R.string.add_this_wallpaper_to_phone));
            EventTracker2.getInstance().logEvent("live_popup_show");
        } else {
            startPreviewActivity(dataPosition, data);
        }

        EventTracker.getInstance().logEvent(getString(R.string.fb_content_event_decription));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 makes the response replace the adapter items, and clearing both
        // flags restarts paging from the server.
        mPageIndex = 0;
        isLoadFromLocal = false;
        mRvList.setHasLoadAll(false);
        requestDataFromServer();
    }

    @Override
    public void onLoadMore() {
        // In cache mode the slice at mPageIndex is bound at once, with no request.
        if (isLoadFromLocal) {
            List<LightingWallpaperItem.DataBean> localData = loadDataFromLocal(mPageIndex);
            refreshRvListData(localData);
        } else {
            requestDataFromServer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The event is logged each time the fragment becomes visible, not only the first time.
        if (isVisibleToUser) {
            EventTracker2.getInstance().logEvent("live_show");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_reload) {
            // The fail view appears only after a first-page failure or with no network, so a
            // reload requests page 1 again and shows the loading view meanwhile.
            mLoading.setVisibility(View.VISIBLE);
            mLoadFail.setVisibility(View.GONE);
            requestDataFromServer();
        }
    }
}
