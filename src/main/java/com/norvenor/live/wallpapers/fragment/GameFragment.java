/*
 * Shows game wallpaper categories in a vertical list, with a "My Game" category placed first when
 * there are special or saved entries. With a network, onActivityCreated calls fetchGameList, which
 * sends a signed request; the results are cached through GameCacheManager, get the My Game entry
 * inserted, and go to the adapter. On failure it falls back to the cached categories, then to a
 * local load through AdLog, and only then to the failure screen. Separately, when the page becomes
 * visible and "game_first_push" is true, a push request is handed to GamePushCallback, which
 * records one game back on this fragment through postAddGame.
 */
package com.norvenor.live.wallpapers.fragment;

import ad.mobo.base.AdLog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.util.CollectionUtils;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.adapter.GameCategoryAdapter;
import com.norvenor.live.wallpapers.network.ListCallback;
import com.norvenor.live.wallpapers.network.RetrofitNetwork;
import com.norvenor.live.wallpapers.network.entity.GameBean;
import com.norvenor.live.wallpapers.network.entity.GameListBean;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.GameCacheManager;
import com.norvenor.live.wallpapers.utils.SpecialGameProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import security.mobo.security.SecurityMgr;

public class GameFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout loadingLayout;
    public LinearLayout failLayout;
    public RecyclerView gameList;
    public GameCategoryAdapter gameAdapter;
    /**
     * The game last recorded by postAddGame; GamePushCallback restarts its cycle only while this
     * is still null.
     */
    public GameListBean selectedGame = null;
    public boolean isVipUser = false;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager may mark the page visible before it is attached; without a context nothing
        // is sent.
        if (isVisibleToUser && getContext() != null) {
            // The preference defaults to true, so the push request is sent on every visible call
            // until something stores false under "game_first_push".
            if(GameCacheManager.getInstance().prefs.getBoolean("game_first_push", true)){
                Map<String, String> map = new HashMap<>();
                map.put("packageName", getContext().getPackageName());
                map.put("versionCode", DeviceUtils.getVersionCode(getContext()));
                // Asks for page 1 with 10 push categories; the sign is computed over the other
                // parameters and added last.
                int pageSize = 10;
                map.put("pageSize", Integer.toString(pageSize));
                map.put("page", Integer.toString(1));
                long timeStamp = System.currentTimeMillis();
                map.put("tm", "" + timeStamp);
                String sign = SecurityMgr.mdEncryption(getContext(), map);
                map.put("sign", sign);
                Call<List<GameListBean>> call =
                        RetrofitNetwork.INSTANCE.getRequest().listGamePushCategory(map);
                call.enqueue(new GamePushCallback(this));
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Returns at once when detached, since every parameter needs a context. The request asks for
     * game wallpapers with pageSize 20, limit 6 and w_type "game", and sends no page number.
     */
    public final void fetchGameList() {
        if (getContext() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("packageName", getContext().getPackageName());
        map.put("versionCode", DeviceUtils.getVersionCode(getContext()));
        int pageSize = 20;
        map.put("pageSize", Integer.toString(pageSize));
        int limit = 6;
        map.put("limit", Integer.toString(limit));
        map.put("w_type", "game");
        long timeStamp = System.currentTimeMillis();
        map.put("tm", "" + timeStamp);
        String sign = SecurityMgr.mdEncryption(getContext(), map);
        map.put("sign", sign);

        Call<List<GameBean>> call =
                RetrofitNetwork.INSTANCE
                        .getRequest().listGameWallpaper(map);
        call.enqueue(new ListCallback<GameBean>() {
            @Override
            public void onResponse(List<GameBean> results) {
                // insertMyGameEntry adds to results in place, after the save call has been made
                // with the same list.
                GameCacheManager.getInstance().saveCachedGames(results);
                insertMyGameEntry(results);
                showGames(results);
            }

            // Refresh is re-enabled in every case. The cached categories are tried first, with My
            // Game inserted. If there are none, AdLog.loadLocalData runs and the cache is read
            // again, and that list is shown without My Game. Otherwise the failure screen appears
            // if the loading screen was up.
            @Override
            public void onFailure(Throwable t) {
                Log.d("GameFragment", "fetchData onFailure");
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                List<GameBean> gameCategories = GameCacheManager.getInstance().getCachedGames();
                if (CollectionUtils.isEmpty(gameCategories)) {
                    AdLog.loadLocalData(getContext());
                    if (!CollectionUtils.isEmpty(GameCacheManager.getInstance().getCachedGames())) {
                        showGames(GameCacheManager.getInstance().getCachedGames());
                    } else if (loadingLayout.getVisibility() == View.VISIBLE) {
                        failLayout.setVisibility(View.VISIBLE);
                    } else {
                        failLayout.setVisibility(View.GONE);
                    }
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    insertMyGameEntry(gameCategories);
                    showGames(gameCategories);

                }
            }

        });
    }

    /**
     * Builds the My Game list from the recent, preload and custom games in that order, each only
     * if present, followed by the user's saved games. The category goes in at index 0 of
     * categories, which must be a mutable list; nothing is added when every source is empty.
     */
    public final void insertMyGameEntry(List<GameBean> categories) {
        //remove the special games, which SpecialGameProvider puts on top below
        List<GameListBean> gameEntryList = GameCacheManager.getInstance().getMyGames();
        if(!CollectionUtils.isEmpty(gameEntryList)){
            // The loop runs backwards so that removing index i does not shift the entries still to
            // be checked.
            for(int i = gameEntryList.size() - 1; i >= 0; i--){
                if(gameEntryList.get(i).getId() == -100
                        ||gameEntryList.get(i).getId() == -101
                        ||gameEntryList.get(i).getId() == -102){
                    gameEntryList.remove(i);
                }else{
                    //do nothing
                }
            }
        }

        ArrayList<GameListBean> myGames = new ArrayList<>();
        if(SpecialGameProvider.getInstance().getRecentGame()!=null){
            myGames.add(SpecialGameProvider.getInstance().getRecentGame());
        }
        if(SpecialGameProvider.getInstance().getPreloadGame()!=null){
            myGames.add(SpecialGameProvider.getInstance().getPreloadGame());
        }
        if(SpecialGameProvider.getInstance().getCustomGame()!=null){
            myGames.add(SpecialGameProvider.getInstance().getCustomGame());
        }
        if(!CollectionUtils.isEmpty(gameEntryList)){
            myGames.addAll(gameEntryList);
        }
        if(!CollectionUtils.isEmpty(myGames)){
            categories.add(0, new GameBean("My Game", "game",57570, " ", myGames));
        }
    }

    /**
     * Any call, even with no categories, clears the loading and failure screens and re-enables
     * refresh.
     */
    public final void showGames(List<GameBean> categories) {
        if (categories == null) {
            categories = Collections.emptyList();
        }
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);
        gameAdapter.setItems(categories);
    }

    //Records a pushed game on the UI thread
    public static void postAddGame(GameFragment fragment,List<GameListBean> listGameBeans, List<Integer> listPushGameIds, int index){
        // Nothing is recorded when the fragment has no activity. On the UI thread, the game at
        // index becomes selectedGame, its id is appended to listPushGameIds, and the whole list is
        // saved as the pushed ids.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                fragment.selectedGame = listGameBeans.get(index);
                listPushGameIds.add(listGameBeans.get(index).getId());
                GameCacheManager.getInstance().savePushedGameIds(listPushGameIds);
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isVipUser = args.getBoolean("is_vip_user");
        }
        // The views, adapter and first fetch exist only when external storage is mounted, even
        // though onCreateView always inflates the game layout.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            gameList = findViewSafely(R.id.rv_game);

            refreshLayout = findViewSafely(R.id.refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.green);
            refreshLayout.setOnRefreshListener(this);
            // Refresh stays disabled until showGames runs or a fetch fails.
            refreshLayout.setEnabled(false);
            loadingLayout = findViewSafely(R.id.ll_loading);
            failLayout = findViewSafely(R.id.ll_fail);
            findViewSafely(R.id.tv_reload).setOnClickListener(this);

            gameAdapter = new GameCategoryAdapter(this);
            gameList.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            gameList.setLayoutManager(manager);
            gameList.setAdapter(gameAdapter);
            if (DeviceUtils.isNetworkAvailable(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);


                fetchGameList();
            } else {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game, container, false);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with request code 8 while the game_detail_return_ads_control switch is on
        // reloads the list from the server.
        if (GrayStatus.game_detail_return_ads_control
                && requestCode == 8) {
            fetchGameList();
        }
    }

    @Override
    public void onRefresh() {
        // The local load runs before the server fetch, so a failed fetch can fall back to its
        // result.
        AdLog.loadLocalData(getContext());
        fetchGameList();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_reload) {
            // Showing the loading screen again lets a further failure bring back the failure
            // screen.
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            AdLog.loadLocalData(getContext());
            fetchGameList();
        }
    }

}
