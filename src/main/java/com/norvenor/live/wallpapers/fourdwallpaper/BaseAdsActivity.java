package com.norvenor.live.wallpapers.fourdwallpaper;

import android.content.BroadcastReceiver;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Base of the app's screens: full-screen window set-up, and a local broadcast receiver that a
 * subclass registers and that is unregistered when the screen is destroyed.
 */
public class BaseAdsActivity extends AppCompatActivity {
    public BroadcastReceiver broadcastReceiver;

    /**
     * Full screen hides the status bar and lays the content out behind it; call before
     * setContentView.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN keeps the content from shifting when the status
            // bar shows or hides.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            // Only the window flag is cleared; the system UI flags set above stay as they are.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setupWindow(boolean fullScreen) {
        setFullScreen(fullScreen);
    }

    @Override
    protected void onDestroy() {
        // The receiver must have been registered through LocalBroadcastManager, because it is
        // unregistered there. It is nulled so it is not unregistered twice.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }
}
