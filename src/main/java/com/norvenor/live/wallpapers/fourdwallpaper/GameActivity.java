/*
 * Hosts one game page in a WebView, loading the link of the GameListBean passed in the launch
 * intent. When the game is opened with the flag set to false, onCreate first records it in
 * GameCacheManager's saved list, stored as Gson JSON in its prefs, so the newest game comes first.
 * Games with the three special ids are treated as already saved. The tv_reload button reloads the
 * same link after a failure, and a local-broadcast receiver routes VIP broadcasts to
 * onVipStateChanged.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.network.entity.GameListBean;
import com.norvenor.live.wallpapers.utils.GameCacheManager;
import com.norvenor.live.wallpapers.utils.SpecialGameProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GameActivity extends BaseAdsActivity implements View.OnClickListener {
    public TextView loadingText;
    public LinearLayout failLayout;
    public GameListBean gameBean;
    public WebView webView;
    public Intent intent;
    public boolean isMyGame;

    /**
     * Packs the game and the saved-list flag under the keys onCreate reads; the caller gets the
     * result through onActivityResult with requestCode.
     */
    public static void launch(Activity activity, int requestCode, GameListBean gameBean, boolean isMyGame) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("GAME_KEY", gameBean);
        intent.putExtra("MY_GAME", isMyGame);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        // Hides the fail view and shows the loading text again before retrying; a retry always
        // reloads gameBean's own link, so the page never changes.
        if (v.getId() ==R.id.tv_reload) {
            loadingText.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            webView.loadUrl(gameBean.getLink());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        loadingText = findViewById(R.id.tv_load_game);
        webView = findViewById(R.id.web_view);
        failLayout = findViewById(R.id.ll_fail);
        findViewById(R.id.tv_reload).setOnClickListener(this);

        webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        webView.setBackgroundResource(R.color.colorPrimaryDark);

        intent = getIntent();
        gameBean = intent.getParcelableExtra("GAME_KEY");
        // A missing extra defaults to true, which skips the saved-list update below. The local
        // copy keeps the launch value, while the field may still be forced to true for special
        // ids.
        boolean isMyGame = this.isMyGame = intent.getBooleanExtra("MY_GAME", true);
        if (gameBean != null) {
            if (!isMyGame) {
                // Move the game to the front of the saved "my games" list
                GameCacheManager cacheManager = GameCacheManager.getInstance();
                List<GameListBean> myGames = GameCacheManager.getInstance().getMyGames();
                if (myGames != null) {
                    // Removing first keeps the list free of a duplicate entry, matched by
                    // GameListBean's equals; a null list from the cache starts a new one.
                    myGames.remove(gameBean);
                } else {
                    myGames = new ArrayList<>();
                }
                myGames.add(0, gameBean);
                // Writes the whole list back as JSON under the saved-list key; apply() stores it
                // asynchronously.
                cacheManager.prefs.edit().putString("my_game_live_preset_data", new Gson().toJson(myGames)).apply();
            }
            Objects.requireNonNull(SpecialGameProvider.getInstance());
            // Ids -100, -101 and -102 mark the special games; for them the field becomes true
            // whatever the launch flag said.
            if ((gameBean.getId() == -100) ||
                    (gameBean.getId() == -101) ||
                    (gameBean.getId() == -102)
            ) {
                this.isMyGame = true;
            }
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new GameChromeClient(this));
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(gameBean.getLink());
        webView.setWebViewClient(new GameWebViewClient(this));

        // The receiver is also kept in the inherited broadcastReceiver field; it hears only
        // LocalBroadcastManager broadcasts with the VIP action, not system-wide ones.
        VipReceiver vipReceiver = new VipReceiver();
        broadcastReceiver = vipReceiver;
        IntentFilter vipIntentFilter = new IntentFilter();
        vipIntentFilter.addAction("com.parallax4d.live.VIP_BROADCAST_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(vipReceiver, vipIntentFilter);
    }

    public class VipReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onVipStateChanged();
        }
    }

    public void onVipStateChanged() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
