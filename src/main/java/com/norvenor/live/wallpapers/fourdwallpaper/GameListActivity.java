/*
 * Lists the games of one category, passed in the launch intent, as a four-column grid. It first
 * uses the category's own items, then a signed server request for that category. fetchData is the
 * single network path: the first load, the reload button and pull-to-refresh all call it, and its
 * callbacks hand a list to showGames, which resets the loading, empty and refresh views and fills
 * the adapter. The refresh gesture stays disabled until the first showGames call. When opened with
 * isGame set, the activity also launches GameActivity straight away on the game at the given
 * position.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.util.CollectionUtils;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.adapter.GameListAdapter;
import com.norvenor.live.wallpapers.network.ListCallback;
import com.norvenor.live.wallpapers.network.RetrofitNetwork;
import com.norvenor.live.wallpapers.network.entity.GameBean;
import com.norvenor.live.wallpapers.network.entity.GameListBean;
import com.norvenor.live.wallpapers.ui.GridWallpaperDecoration;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.SpecialGameProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import security.mobo.security.SecurityMgr;

public class GameListActivity extends BaseAdsActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public GameListAdapter adapter;
    public RecyclerView recyclerView;
    public int categoryId;
    public LinearLayout loadingLayout;
    public LinearLayout emptyLayout;
    public SwipeRefreshLayout refreshLayout;
    public GameBean category;
    public List<GameListBean> items;

    /**
     * Static helper used by the network callbacks; a null list becomes an empty one so the adapter
     * always gets a list. It hides both status views, so a caller that wants the fail view must
     * set it afterwards.
     */
    public static void showGames(GameListActivity activity, List<GameListBean> items) {
        if (items == null) {
            items = Collections.emptyList();
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.refreshLayout.setEnabled(true);
        activity.refreshLayout.setRefreshing(false);
        activity.adapter.setItems(items);
    }

    /**
     *
     * @param fragment Fragment
     * @param requestCode request code
     * @param category Game category
     * @param isGame if open game directly
     * @param gamePosition index of the game to open
     * @param vipState vip or not
     */
    public static void start(Fragment fragment, int requestCode,
                             GameBean category, boolean isGame,
                             int gamePosition, boolean vipState) {
        // These keys must match the ones onCreate reads; gamePosition only matters when isGame is
        // true.
        Intent intent = new Intent(fragment.getContext(), GameListActivity.class);
        intent.putExtra("game_item", category);
        intent.putExtra("is_vip_user", vipState);
        intent.putExtra("isGame", isGame);
        intent.putExtra("position", gamePosition);
        fragment.startActivityForResult(intent, requestCode);
    }

    public final void fetchData() {
        // Page size is fixed at 20 and the sort at hot, and tm carries the current time in
        // milliseconds, so each request's parameters differ.
        Map<String, String> params = new HashMap<>();
        params.put("packageName", getPackageName());
        params.put("versionCode", DeviceUtils.getVersionCode(GameListActivity.this));
        params.put("pageSize", Integer.toString(20));
        params.put("w_type", "game");
        params.put("cate_id", Integer.toString(categoryId));
        params.put("sort", "hot");
        params.put("tm", System.currentTimeMillis() + "");
        // The sign is computed over every parameter above and then added, so it is not itself part
        // of the signed map; a parameter put after this line would be sent outside the signature.
        String sign = SecurityMgr.mdEncryption(GameListActivity.this, params);
        params.put("sign", sign);
        RetrofitNetwork.INSTANCE.getRequest().listGameCategory(params).enqueue(new ListCallback<GameListBean>() {
            @Override
            public void onResponse(List<GameListBean> response) {
                // An empty server answer falls back to the category's own items instead of
                // clearing the grid.
                if (response.size() == 0) {
                    showGames(GameListActivity.this, items);
                } else {
                    showGames(GameListActivity.this, response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("GameListActivity", "fetchData onFailure");
                refreshLayout.setEnabled(true);
                refreshLayout.setRefreshing(false);
                // The fail view shows only if this failure ended the initial load, not a
                // pull-to-refresh.
                boolean firstLoad = loadingLayout.getVisibility() == View.VISIBLE;
                // firstLoad must be read before this call, because showGames hides loadingLayout.
                showGames(GameListActivity.this, items);
                if (firstLoad) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reload) {
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            fetchData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        TextView categoryText = findViewById(R.id.iv_title);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        // Kept disabled until showGames runs, so a pull cannot start a second request during the
        // initial load.
        refreshLayout.setEnabled(false);

        recyclerView = findViewById(R.id.rv_game);

        loadingLayout = findViewById(R.id.ll_loading);
        emptyLayout = findViewById(R.id.ll_fail);
        findViewById(R.id.tv_reload).setOnClickListener(this);

        Intent intent = getIntent();
        category = intent.getParcelableExtra("game_item");
        boolean isGame;
        int gamePosition;
        isGame = getIntent().getBooleanExtra("isGame", false);
        gamePosition = getIntent().getIntExtra("position", 0);
        // Missing extras default to false for isGame, 0 for the position and false for VIP.
        boolean isVip = getIntent().getBooleanExtra("is_vip_user", false);

        if (category != null) {
            categoryText.setText(category.getCate_name());
            categoryId = category.getCate_id();
            // items keeps the category's list, so fetchData can fall back to it on an empty or
            // failed response.
            items = category.getItems();
            Objects.requireNonNull(SpecialGameProvider.getInstance());
            // A category holding one of the special games (ids -100, -101, -102) is the saved list.
            boolean isMyGame = false;
            for (GameListBean game : category.getItems()) {
                isMyGame = isMyGame || game.getId() == -100 || game.getId() == -101 || game.getId() == -102;
            }
            if (isGame) {
             // A saved-list category launches with true, so GameActivity leaves the saved list
             // alone; otherwise false makes GameActivity move the chosen game to the front of that
             // list.
             if (isMyGame)  {
                 // gamePosition must be a valid index into items, or get() throws. Request code
                 // 8 is the same in both branches.
                 GameActivity.launch(this, 8, items.get(gamePosition), true);
                } else {
                    GameActivity.launch(this, 8, items.get(gamePosition), false);
                }
            }
            // CollectionUtils.isEmpty is true for null or empty; in that case no adapter is built
            // and no request is made.
            if (!CollectionUtils.isEmpty(items)) {
                adapter = new GameListAdapter(this);
                recyclerView.addItemDecoration(new GridWallpaperDecoration(DeviceUtils.dpToPx(this, 8)));
                recyclerView.setHasFixedSize(true);
                // Four columns, with 8 dp spacing supplied by the decoration.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                recyclerView.setAdapter(adapter);
                // When offline the fail view appears at once; its tv_reload button then shows
                // loading again and calls fetchData.
                if (DeviceUtils.isNetworkAvailable(this)) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    fetchData();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses fetchData; because the loading view is already hidden by then, a
        // failure here keeps the fail view hidden.
        fetchData();
    }
}
