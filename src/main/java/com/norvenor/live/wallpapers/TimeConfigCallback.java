/*
 * Stores a server-provided time value in GrayStatus.judge_time when the request succeeds; a
 * failure only writes a log line, and judge_time keeps its previous value.
 */
package com.norvenor.live.wallpapers;

import android.util.Log;

import com.norvenor.live.wallpapers.network.CommonCallback;
import com.norvenor.live.wallpapers.network.entity.GrayTimeItem;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;

public class TimeConfigCallback extends CommonCallback<GrayTimeItem> {
    public final MyApp app;

    public TimeConfigCallback(MyApp app) {
        this.app = app;
    }

    @Override
    public void onFailure(Throwable t, boolean isCache) {
        Log.d("MyApp", "onFailure");
    }

    @Override
    public void onResponse(GrayTimeItem response) {
        GrayTimeItem.DataBean data = response.getData();
        // A missing data object leaves judge_time untouched rather than clearing it.
        if (data != null)
            GrayStatus.judge_time = data.getTime();
    }
}
