/*
 * Handles the push-category response for GameFragment. It picks one game whose id is not yet among
 * the ids stored as JSON under "game_push_key" and records it through GameFragment.postAddGame,
 * which also saves the updated id list.
 */
package com.norvenor.live.wallpapers.fragment;

import android.util.Log;

import com.google.gson.Gson;
import com.norvenor.live.wallpapers.network.ListCallback;
import com.norvenor.live.wallpapers.network.entity.GameListBean;
import com.norvenor.live.wallpapers.utils.GameCacheManager;
import com.norvenor.live.wallpapers.utils.GameListTypeToken;

import java.util.ArrayList;
import java.util.List;

//Auto-push callback
public class GamePushCallback extends ListCallback<GameListBean> {
    public final GameFragment gameFragment;

    public GamePushCallback(GameFragment gameFragment){
        this.gameFragment = gameFragment;
    }

    @Override
    public void onResponse(List<GameListBean> results) {
        // An empty list has nothing to push.
        if(results==null || results.isEmpty()){
            return;
        }
        GameCacheManager gameCacheManager = GameCacheManager.getInstance();
        Gson gson = new Gson();
        // Gson gives null when the key is unset, and the first result is then recorded into a new
        // id list.
        List<Integer> myGameIds = gson.fromJson(gameCacheManager.prefs.getString("game_push_key", null),
                new GameListTypeToken(gameCacheManager).getType());
        if(myGameIds == null){
            List<Integer> pushGames = new ArrayList<Integer>();
            GameFragment.postAddGame(gameFragment,results, pushGames,0);
            return;
        }
        else{
            for(int i = 0; i< results.size(); i++){
                // games already pushed to "my games" are skipped; the first new one is recorded
                if(!myGameIds.contains(results.get(i).getId())){
                    GameFragment.postAddGame(gameFragment,results,myGameIds,i);
                    return;
                }
            }
        }

        // every result was pushed before: start again from the first
        if(gameFragment.selectedGame == null && myGameIds.size()!=0){
            myGameIds.clear();
            GameFragment.postAddGame(gameFragment,results,myGameIds,0);
        }

    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("GameFragment", "fetchData onFailure");
    }

}
