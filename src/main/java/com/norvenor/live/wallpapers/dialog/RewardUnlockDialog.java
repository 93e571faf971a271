/*
 * Builds a dialog in code with a message line and Cancel and OK buttons. showWithInfo sets the
 * message and shows it. Each button dismisses the dialog before acting. OK points the shared
 * RewardedVideoAdManager's rewardListener at this dialog and asks the manager to play the video.
 * The three callback fields are optional, and a null one is skipped.
 */
package com.norvenor.live.wallpapers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.norvenor.live.wallpapers.constants.RewardedVideoAdManager;

/**
 * Asks to watch a rewarded video to unlock a wallpaper. OK plays the video through
 * RewardedVideoAdManager and reports the reward and the close to rewardCallback; Cancel runs
 * cancelCallback and the back key runs backPressedCallback.
 */
public class RewardUnlockDialog extends Dialog {
    /**
     * Kept because showRewardAd takes an Activity, not just the dialog's context.
     */
    public final Activity activity;
    public final String type;
    /**
     * The three callbacks are set by the caller after construction. They are read when each event
     * fires, so later changes still take effect.
     */
    public RewardVideoCallback rewardCallback;
    public Runnable cancelCallback;
    public Runnable backPressedCallback;
    public final TextView messageView;

    /**
     * onRewardGranted comes from the ad's onReward event and onRewardClosed from its close event,
     * so one viewing can call both.
     */
    public interface RewardVideoCallback {
        void onRewardGranted();

        void onRewardClosed();
    }

    public RewardUnlockDialog(Activity activity, String type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        // Sixteen density-independent pixels in real pixels; at a density of 2.75 this is 44 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(activity);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        // The dialog is already gone when cancelCallback runs. The back key does not reach this
        // listener; it runs backPressedCallback instead.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelCallback != null) cancelCallback.run();
        });
        buttons.addView(cancel);
        Button watch = new Button(activity);
        watch.setText(android.R.string.ok);
        watch.setOnClickListener(v -> {
            dismiss();
            watchVideo();
        });
        buttons.addView(watch);
        root.addView(buttons);
        setContentView(root);
    }

    public void showWithInfo(String info) {
        messageView.setText(info);
        show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backPressedCallback != null) backPressedCallback.run();
    }

    private void watchVideo() {
        RewardedVideoAdManager manager = RewardedVideoAdManager.getInstance();
        // Replaces any listener set earlier on the shared manager, so only the last dialog to
        // start a video receives its events. Only the close and reward events reach
        // rewardCallback; the other events are ignored here.
        manager.rewardListener = new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                if (rewardCallback != null) rewardCallback.onRewardClosed();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (rewardCallback != null) rewardCallback.onRewardGranted();
            }
        };
        // The listener must be set before this call so the video's events reach this dialog.
        manager.showRewardAd(activity);
    }
}
