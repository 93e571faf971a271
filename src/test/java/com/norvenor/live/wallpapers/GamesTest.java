/*
 * Robolectric tests of the game tab against a replacement server that starts once per class.
 * Before each test the game cache prefs are cleared, external storage is mounted and a new home
 * screen is paged to the game tab; after each test the static backend client is set back to null.
 * Replies are posted to the main looper, so every wait goes through StartApp.await, which idles it
 * in 10 ms steps and fails the test if the condition never holds. Push checks read the JSON id
 * list kept under game_push_key.
 */
package com.norvenor.live.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.live.parallax3d.wallpaper.R;
import com.mimeren.ads.network.LaunRequest;
import com.mimeren.ads.network.RetrofitNetwork;
import com.norvenor.live.wallpapers.adapter.FragmentTabPagerAdapter;
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.GameActivity;
import com.norvenor.live.wallpapers.fourdwallpaper.GameListActivity;
import com.norvenor.live.wallpapers.fragment.GameFragment;
import com.norvenor.live.wallpapers.fragment.GamePushCallback;
import com.norvenor.live.wallpapers.network.ReplacementServer;
import com.norvenor.live.wallpapers.network.entity.GameBean;
import com.norvenor.live.wallpapers.network.entity.GameListBean;
import com.norvenor.live.wallpapers.utils.GameCacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The game tab: categories and My Game, a category's list, a game in the WebView, the push record, the cache. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesTest {
    /**
     * Base URL from the server; paths such as files/game.html are appended to it directly.
     */
    static String base;
    FourDActivity home;
    GameFragment tab;

    @BeforeClass
    public static void server() throws Exception {
        base = ReplacementServer.start();
    }

    /** A backend client at another address (a server out of reach), answering on the main thread as the app's own does. */
    public static LaunRequest client(String baseUrl) {
        // Gson parses the replies, and each callback is posted to the main looper, so nothing
        // reaches the app until the test idles that looper.
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(LaunRequest.class);
    }

    static GameFragment openGameTab(FourDActivity home) {
        ViewPager pager = home.findViewById(R.id.wallpaper_viewPager);
        pager.setCurrentItem(1);
        // Page 1 is the game tab; the cast fails if the adapter's item 1 is another fragment type.
        return (GameFragment) ((FragmentTabPagerAdapter) pager.getAdapter()).getItem(1);
    }

    @Before
    public void openHome() {
        // Clears the push record and any cached game data so nothing from an earlier test feeds
        // this one; commit writes before the activity starts.
        GameCacheManager.getInstance().prefs.edit().clear().commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = Robolectric.buildActivity(FourDActivity.class).setup().get();
        tab = openGameTab(home);
    }

    @After
    public void defaultClient() {
        // The field is static, so a client one test swaps in would otherwise outlive that test.
        RetrofitNetwork.request = null;
    }


    static String names(List<GameBean> rows) {
        // Each row becomes name:count, or only the name when its items are null; three rows of six
        // give Puzzle:6,Arcade:6,Casual:6.
        return rows.stream().map(r -> r.getCate_name() + (r.getItems() == null ? "" : ":" + r.getItems().size())).collect(Collectors.joining(","));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent names the expected screen before building it, so a tap that opens
        // the wrong screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void tabListsCategoriesMoreOpensTheListAndAPlayedGameHeadsMyGame() throws Exception {
        StartApp.await(() -> tab.gameAdapter.items.size() == 3);
        assertEquals("Puzzle:6,Arcade:6,Casual:6", names(tab.gameAdapter.items));
        // Lets the RecyclerView lay out its rows; before that findViewHolderForAdapterPosition can
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder arcade = tab.gameList.findViewHolderForAdapterPosition(1);
        arcade.itemView.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        GameListActivity list = open(GameListActivity.class, more);
        StartApp.await(() -> list.adapter.items.size() == 8); // the whole category from the server, not the tab's six
        // Pull to refresh by hand: the spinner is turned on, onRefresh is called, and the wait
        // ends when the list turns it off; still eight rows means the reload did not add a second
        // copy.
        list.refreshLayout.setRefreshing(true);
        list.onRefresh();
        StartApp.await(() -> !list.refreshLayout.isRefreshing());
        assertEquals(8, list.adapter.items.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Position 7 is the eighth and last game.
        list.recyclerView.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.ll_thumb).performClick();
        GameActivity game = open(GameActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals(base + "files/game.html", shadowOf(game.webView).getLastLoadedUrl());

        shadowOf(home).receiveResult(more, Activity.RESULT_CANCELED, null); // back to the tab
        // Four rows means a My Game row now sits before the three categories, with the game just
        // played at its front.
        StartApp.await(() -> tab.gameAdapter.items.size() == 4);
        GameBean myGame = tab.gameAdapter.items.get(0);
        assertEquals("My Game", myGame.getCate_name());
        assertEquals(list.adapter.items.get(7), myGame.getItems().get(0));
    }

    @Test
    public void pushRecordsTheFirstGameNotPushedYetAndStartsOverWhenAllWere() throws Exception {
        SharedPreferences prefs = GameCacheManager.getInstance().prefs;
        StartApp.await(() -> "[501]".equals(prefs.getString("game_push_key", null))); // the first push, when the tab opened
        // Pretends 501 and 503 were pushed; the next push takes the first game not listed, 502,
        // and appends it, giving [501,503,502].
        prefs.edit().putString("game_push_key", "[501,503]").commit();
        tab.setUserVisibleHint(true);
        StartApp.await(() -> "[501,503,502]".equals(prefs.getString("game_push_key", null)));
        assertEquals(502, tab.selectedGame.getId());
        // With all ten ids recorded no game is left, so the record starts over with only the
        // first, 501.
        prefs.edit().putString("game_push_key", "[501,502,503,504,505,506,507,508,509,510]").commit();
        tab.selectedGame = null; // a new start of the app
        tab.setUserVisibleHint(true);
        StartApp.await(() -> "[501]".equals(prefs.getString("game_push_key", null)));
    }

    @Test
    public void anEmptyPushListRecordsNothingAndAPageNotYetAttachedSendsNothing() throws Exception {
        SharedPreferences prefs = GameCacheManager.getInstance().prefs;
        StartApp.await(() -> "[501]".equals(prefs.getString("game_push_key", null)));
        tab.selectedGame = null;
        new GamePushCallback(tab).onResponse(new ArrayList<>()); // ids saved before
        prefs.edit().remove("game_push_key").commit();
        new GamePushCallback(tab).onResponse(new ArrayList<>()); // none saved yet
        shadowOf(Looper.getMainLooper()).idle();
        // Neither empty reply chose a game, and the record removed in between was not written
        // back.
        assertNull(tab.selectedGame);
        assertNull(prefs.getString("game_push_key", null));

        new GameFragment().setUserVisibleHint(true); // the pager can mark a page before it is attached
    }

    @Test
    public void myGameRowPutsTheLastPlayedFirstAndKeepsTheOrderOfTheOthers() {
        // Plays 501, 502, 503, then 501 again; each pass sets up the started GameActivity so the
        // play is recorded.
        for (int id : new int[]{501, 502, 503, 501}) {
            GameListBean played = new GameListBean();
            played.setId(id);
            played.setLink(base + "files/game.html");
            GameActivity.launch(home, 8, played, false);
            Robolectric.buildActivity(GameActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        }
        List<GameBean> rows = new ArrayList<>();
        tab.insertMyGameEntry(rows);
        // After 501, 502, 503 the order is 503, 502, 501; replaying 501 moves it to the front and
        // leaves 503 before 502.
        assertEquals("[501, 503, 502]", rows.get(0).getItems().stream().map(GameListBean::getId).collect(Collectors.toList()).toString());
    }

    @Test
    public void aGameOpenedFromARowHoldingASpecialGameCountsAsSaved() {
        GameListBean special = new GameListBean(), game = new GameListBean();
        special.setId(-100);
        game.setId(501);
        game.setLink(base + "files/game.html");
        GameBean row = new GameBean("My Game", "game", 57570, " ", new ArrayList<>(Arrays.asList(special, game)));
        // The list screen, set up on this row, starts a game screen itself; that intent is read
        // below.
        GameListActivity.start(tab, 8, row, true, 1, false);
        GameListActivity list = open(GameListActivity.class, shadowOf(home).getNextStartedActivity());
        // A row holding the negative-id entry counts as the saved-games row, so MY_GAME is true.
        assertTrue(shadowOf(list).getNextStartedActivity().getBooleanExtra("MY_GAME", false));
    }

    @Test
    public void withTheServerDownTheTabShowsItsCacheAndTheListItsFailView() throws Exception {
        StartApp.await(() -> tab.gameAdapter.items.size() == 3); // saved in the cache
        // Nothing listens on port 1 of the loopback address, so every request through this client
        // fails.
        RetrofitNetwork.request = client("http://127.0.0.1:1/");
        GameFragment offline = openGameTab(Robolectric.buildActivity(FourDActivity.class).setup().get());
        // Waiting for the spinner to stop as well means the failed request is over and the rows
        // shown are the cached ones.
        StartApp.await(() -> offline.gameAdapter.items.size() == 3 && !offline.refreshLayout.isRefreshing());
        assertEquals("Puzzle:6,Arcade:6,Casual:6", names(offline.gameAdapter.items));

        GameListActivity.start(offline, 8, offline.gameAdapter.items.get(0), false, 0, false);
        GameListActivity list = open(GameListActivity.class, shadowOf(offline.getActivity()).getNextStartedActivity());
        // Loading ends in the fail view rather than in an empty list.
        StartApp.await(() -> list.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        assertEquals(6, list.adapter.items.size()); // the category's own games stay under it
    }
}
