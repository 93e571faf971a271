/*
 * Drives the game activity's loading and failure views from WebView page events. A page start
 * shows the loading text, and the first visible commit hides it. An error while loading swaps the
 * loading text for the fail layout.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class GameWebViewClient extends WebViewClient {

    public final GameActivity activity;

    public GameWebViewClient(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads each navigated link inside this same WebView. Returning true tells WebView that
        // the load is already handled.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity.loadingText.getVisibility() == View.GONE) activity.loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (activity.loadingText.getVisibility() == View.VISIBLE) activity.loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Acts only while the loading text still shows and the fail layout is hidden. An error
        // after the page became visible, or a repeated error, changes nothing.
        if (activity.loadingText.getVisibility() == View.VISIBLE && activity.failLayout.getVisibility() == View.GONE) {
            activity.failLayout.setVisibility(View.VISIBLE);
            activity.loadingText.setVisibility(View.GONE);
        }
    }
}
