/*
 * Chrome client for the game web view. It keeps a reference to its activity and passes JavaScript
 * alerts to the default WebChromeClient handling unchanged.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class GameChromeClient extends WebChromeClient {

    public final GameActivity activity;

    public GameChromeClient(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
