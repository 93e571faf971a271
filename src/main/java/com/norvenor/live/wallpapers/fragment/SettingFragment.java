/*
 * Runs a settings screen where the user tunes two motion values, range and speed, which are saved
 * in shared preferences. The screen also shows the app version, a privacy link, a rating entry and
 * a native ad. onActivityCreated drives setup in a fixed order: read arguments, bind views, fill
 * values, build the ad close button, then set up ad loading. For ads, the first request fires
 * after a 5 second timer. When the fragment becomes visible, it shows a ready ad, or sets
 * mNeedShowAdDirectly so the load callback shows it. Each showAd renders into the container and at
 * once requests the next ad.
 */
package com.norvenor.live.wallpapers.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdSlots;
import com.norvenor.live.wallpapers.constants.NativeAdStyle;
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.PrefsManager;
import com.norvenor.live.wallpapers.utils.tracker.EventTracker2;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for the rating row and the privacy link. Ad state lives in mATNative, mNativeAd
 * and anyThinkNativeAdView, which the lifecycle methods share.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "SettingFragment";
    public SeekBar barRange, barSpeed;
    public TextView tvRange, tvSpeed;
    public TextView privacy;
    public TextView versionInfo;
    public PrefsManager mPreference;
    public FrameLayout mRatingLayout;
    public ImageView mCloseView;

    public ATNative mATNative;
    public NativeAdStyle anyThinkRender;
    /**
     * Holds the ad currently on screen. showAd destroys it before replacing it, and destroyAd
     * destroys it and clears it.
     */
    public NativeAd mNativeAd;
    public FrameLayout flNativeAdContainer;
    /**
     * Created lazily on the first showAd, then reused by clearing its children instead of building
     * a new view.
     */
    public ATNativeAdView anyThinkNativeAdView;
    /**
     * Set when the fragment becomes visible before an ad is ready. onNativeAdLoaded clears it
     * before calling showAd, so one load triggers at most one automatic show.
     */
    public boolean mNeedShowAdDirectly = false;
    public boolean isVipUser;
    /**
     * Set to 90% of the screen width, so a 1080 px wide screen gives 972. The same width goes into
     * the ad request, the container layout params and the render width.
     */
    public int adViewWidth;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key yields false.
            isVipUser = args.getBoolean("is_vip_user");
        }
        // initView must come first, because initData writes into the views it looks up.
        // initCloseView must precede initNativeAdView, because the render copies the mCloseView
        // reference when it is built.
        initView();
        initData();
        initCloseView();
        initNativeAdView();
    }

    private void initCloseView() {
        // The guard keeps one close view across repeated calls.
        if (mCloseView == null) {
            mCloseView = new ImageView(getContext());
            mCloseView.setImageResource(R.drawable.ad_close);
            int padding = DeviceUtils.dpToPx(getContext(), 5);
            mCloseView.setPadding(padding, padding, padding, padding);
            // Builds a 30 dp square with 5 dp inner padding, pinned to the top right corner with a
            // 2 dp margin.
            int edge = DeviceUtils.dpToPx(getContext(), 30);
            int margin = DeviceUtils.dpToPx(getContext(), 2);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(edge, edge);
            params.topMargin = margin;
            params.rightMargin = margin;
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            mCloseView.setLayoutParams(params);
        }
    }

    private void initNativeAdView() {
        // The container is bound even when ads are off, so resetNativeAdView can still hide or
        // show it.
        flNativeAdContainer = findViewById(R.id.fl_native_ad_container);
        // With the ad flag off, neither the loader nor the render is created. anyThinkRender then
        // stays null, and setUserVisibleHint does nothing.
        if (!GrayStatus.ad_on) {
            return;
        }
        anyThinkRender = new NativeAdStyle(getContext());
        anyThinkRender.closeView = mCloseView;
        String unitId = AdSlots.nativeSetting.label;
        mATNative = new ATNative(getContext(), unitId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.d("ad-request", "SettingFragment onNativeAdLoaded " + unitId);
                if (mNeedShowAdDirectly) {
                    mNeedShowAdDirectly = false;
                    showAd(anyThinkRender);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // Logs the error code, description and full error info as one line.
                Log.i("ad-request", new StringBuilder("SettingFragment onNativeAdLoadFail, ").append(adError.getCode())
                        .append(adError.getDesc()).append("--").append(adError.getFullErrorInfo()).toString());
            }
        });
        Map<String, Object> localExtra = new HashMap<>();
        int margin = DeviceUtils.dpToPx(getContext(), 20);
        float scale = 0.9f;
        adViewWidth = (int) (getResources().getDisplayMetrics().widthPixels * scale);
        // The height is the pixel size of 340 dp minus twice the pixel size of 20 dp.
        int adHeight = DeviceUtils.dpToPx(getContext(), 340) - margin * 2;
        localExtra.put("key_width", adViewWidth);
        localExtra.put("key_height", adHeight);
        mATNative.setLocalExtra(localExtra);
        // The Timer fires once after 5000 ms on a background thread. It requests only if no ad is
        // ready or loading, which avoids stacking a second request.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (mATNative != null && !mATNative.checkAdStatus().isReady() && !mATNative.checkAdStatus().isLoading()) {
                    EventTracker2.getInstance().track("native_load_setting");
                    mATNative.makeAdRequest();
                }
            }
        }, 5000L);
    }

    private void initView() {
        barRange = findViewById(R.id.sb_range);
        barSpeed = findViewById(R.id.sb_speed);
        tvRange = findViewById(R.id.tv_range);
        tvSpeed = findViewById(R.id.tv_speed);
        versionInfo = findViewById(R.id.tv_version);
        privacy = findViewById(R.id.tv_privacy);
        mRatingLayout = findViewById(R.id.rating_layout);
        mRatingLayout.setOnClickListener(this);
        flNativeAdContainer = findViewById(R.id.fl_native_ad_container);

        // The back button lives in the host activity's layout, not in this fragment's view.
        // Pressing it hands off to the activity's back handling.
        View closeView = getLifecycleActivity().findViewById(R.id.iv_setting_back);
        closeView.setOnClickListener(l -> getLifecycleActivity().onBackPressed());

        // For these three package names, the whole settings title row is hidden.
        if (getContext().getPackageName().equals("com.wallpapers.free.fictions") ||
                getContext().getPackageName().equals("com.marvels.heroes.background") ||
                getContext().getPackageName().equals("com.parallax.live3d.wallpapers.hd.game.android")) {
            final View settingTitle = findViewById(R.id.ll_setting_title);
            settingTitle.setVisibility(View.GONE);
        }

        // The rating row is removed when DeviceUtils reports rating as not allowed.
        if (!DeviceUtils.isRatingAllowed()) {
            mRatingLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {
        mPreference = PrefsManager.getInstance();
        // Produces text of the form "<app name> V <version name>".
        versionInfo.setText(getText(R.string.app_name) + " V " + DeviceUtils.getVersionName(getContext()));

        privacy.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy.setOnClickListener(this);

        // The default range is 20 for one package and 10 otherwise. Once the user moves the bar,
        // the stored value takes precedence.
        int defaultRange = getContext().getPackageName().equals("com.hotwallpaper3d.hd.light") ? 20 : 10;
        int rangeProgress = mPreference.prefs.getInt("moving_range", defaultRange);
        int speedProgress = mPreference.prefs.getInt("moving_speed", 10);
        barRange.setProgress(rangeProgress);
        barSpeed.setProgress(speedProgress);
        tvRange.setText(String.valueOf(rangeProgress));
        tvSpeed.setText(String.valueOf(speedProgress));

        barRange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is true only for user-driven changes, so programmatic setProgress calls never
                // write to preferences.
                if (b) {
                    // apply() commits the preference asynchronously, so a fast drag triggers many
                    // small writes without blocking the UI thread.
                    mPreference.prefs.edit().putInt("moving_range", i).apply();
                    tvRange.setText(String.valueOf(i));
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        barSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    mPreference.prefs.edit().putInt("moving_speed", i).apply();
                    tvSpeed.setText(String.valueOf(i));
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Stores the flag in the arguments Bundle, so it survives fragment recreation and is read back
     * in onActivityCreated.
     */
    public static SettingFragment newInstance(boolean isVipUser) {
        SettingFragment settingFragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_vip_user", isVipUser);
        settingFragment.setArguments(args);
        return settingFragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cast assumes the host activity is a FourDActivity. Any other host throws
        // ClassCastException here.
        if (id == R.id.rating_layout) {
            ((FourDActivity) getLifecycleActivity()).showRatingDialog(false);
        } else if (id == R.id.tv_privacy) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Opens the privacy URL in any app that handles ACTION_VIEW. If none exists, the
            // exception is printed and nothing opens.
            Uri content_url = Uri.parse(getString(R.string.privacy_url));
            intent.setData(content_url);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void showAd(NativeAdStyle anyThinkRender) {
        // Without a container, nothing can be shown, so the ready ad is left cached in the loader.
        if (flNativeAdContainer == null) {
            Log.e(TAG, "showAd: adContainer = null");
            return;
        }
        // If the loader holds no ad, the call does nothing, including no follow-up request.
        NativeAd nativeAd = mATNative.getNativeAd();
        if (nativeAd != null) {

            // The old ad is destroyed before the new one takes its place, so at most one ad is
            // kept alive.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }

            mNativeAd = nativeAd;
            // Manual tracking means the impression is counted only by the manualImpressionTrack
            // call after prepare, which then fires onAdImpressed.
            mNativeAd.setManualImpressionTrack(true);
            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, new StringBuilder("native ad onAdImpressed:\n").append(entity.toString()).toString());
                    EventTracker2.getInstance().track("set_native_ad_show");
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, new StringBuilder("native ad onAdClicked:\n").append(entity.toString()).toString());
                    EventTracker2.getInstance().track("set_native_ad_ck");
                }

                @Override
                public void onAdVideoStart(ATNativeAdView nativeAdView) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView nativeAdView) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView nativeAdView, int i) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + i);
                }

                @Override
                public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess) {
                    Log.i(TAG, new StringBuilder("onDeeplinkCallback:").append(adInfo.toString())
                            .append("--status:").append(isSuccess).toString());
                }
            });

            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");
                    // Detaches the ad view and empties it. The reference in anyThinkNativeAdView
                    // is kept, and because its parent is now null, the next showAd adds it back to
                    // the container.
                    if (nativeAdView.getParent() != null) {
                        ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                        nativeAdView.removeAllViews();
                    }
                    destroyAd();
                }
            });
            if (anyThinkNativeAdView == null) {
                // Returning here happens after mNativeAd was already replaced and given its
                // listeners, but before anything is rendered.
                if (getLifecycleActivity() == null) {
                    return;
                }
                anyThinkNativeAdView = new ATNativeAdView(getLifecycleActivity());
            } else {
                anyThinkNativeAdView.removeAllViews();
            }
            // The view is added only once, centred at adViewWidth with content height.
            if (anyThinkNativeAdView.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                flNativeAdContainer.addView(anyThinkNativeAdView, params);
            }
            anyThinkRender.screenWidth = adViewWidth;
            // A render failure is swallowed, and the view is still made visible and prepared.
            try {
                mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
            } catch (Exception ignore) {}
            anyThinkNativeAdView.setVisibility(View.VISIBLE);
            // prepare registers the render's clickViews as the ad's click targets.
            mNativeAd.prepare(anyThinkNativeAdView, anyThinkRender.clickViews, null);
            mNativeAd.manualImpressionTrack();
            EventTracker2.getInstance().track("native_load_setting");
            // Preloads the next ad right after showing one, so the next visibility change can find
            // it ready.
            mATNative.makeAdRequest();
        }
    }

    private void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
    }

    /**
     * Passing true collapses the ad area with GONE, and false restores it.
     */
    public void resetNativeAdView(boolean hide) {
        if (flNativeAdContainer != null) {
            flNativeAdContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null anyThinkRender means initNativeAdView ran with ads on, so mATNative is also
        // non-null here.
        if (isVisibleToUser && anyThinkRender != null) {
            if (mATNative.checkAdStatus().isReady()) {
                showAd(anyThinkRender);
            } else {
                mNeedShowAdDirectly = true;
                EventTracker2.getInstance().track("native_load_setting");
                mATNative.makeAdRequest();
            }
        }
    }

    @Override
    public void onResume() {
        // Acts only after an ad has been shown. It forwards resume to the ad and refills the
        // loader if it holds no ready ad.
        if (mNativeAd != null) {
            mNativeAd.onResume();
            // load ad
            if (!mATNative.checkAdStatus().isReady()) {
                EventTracker2.getInstance().track("native_load_setting");
                mATNative.makeAdRequest();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Forwards pause to the ad on screen so it can react to the fragment going to the
        // background.
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the current ad before the fragment is destroyed.
        destroyAd();
        super.onDestroy();
    }
}
