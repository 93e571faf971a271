/*
 * Builds the settings screen. It binds views, hides the title and rating rows under some
 * conditions, and loads a native ad when ads are on. It then restores the motion range and speed
 * from shared preferences into two seek bars and their labels. The seek bar listeners write later
 * drags back to the same preference keys. Clicks open the host activity's rating dialog or the
 * privacy page.
 */
package com.norvenor.live.wallpapers.fragment;

import ad.mobo.base.request.PullSession;
import ad.mobo.base.view.NativeNoControllView;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.constants.AdmobNativeAds;
import com.norvenor.live.wallpapers.constants.PlaceholderAdItem;
import com.norvenor.live.wallpapers.fourdwallpaper.FourDActivity;
import com.norvenor.live.wallpapers.network.entity.GrayStatus;
import com.norvenor.live.wallpapers.utils.DeviceUtils;
import com.norvenor.live.wallpapers.utils.PrefsManager;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only when GrayStatus.ad_on is true; SettingsNativeAdListener fills it when an ad
     * arrives.
     */
    public NativeNoControllView nativeAdView;
    public SeekBar rangeSeekBar;
    public SeekBar speedSeekBar;
    public TextView rangeValueText;
    public TextView speedValueText;
    public TextView versionText;
    public TextView privacyText;
    public FrameLayout ratingLayout;
    /**
     * Assigned in onActivityCreated before the seek bar listeners are attached, and both listeners
     * read preferences through it.
     */
    public PrefsManager settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settingsadmob, container, false);
    }

    /**
     * Packs the VIP flag into the fragment arguments, which Android keeps when it re-creates the
     * fragment.
     */
    public static SettingsFragment newInstance(boolean isVipUser) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_vip_user", isVipUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.getBoolean("is_vip_user");
        }

        rangeSeekBar = findViewSafely(R.id.sb_range);
        speedSeekBar = findViewSafely(R.id.sb_speed);

        rangeValueText = findViewSafely(R.id.tv_range);
        speedValueText = findViewSafely(R.id.tv_speed);
        versionText = findViewSafely(R.id.tv_version);
        privacyText = findViewSafely(R.id.tv_privacy);
        ratingLayout = findViewSafely(R.id.rating_layout);
        ratingLayout.setOnClickListener(this);

        // The back button lives in the host activity's layout, not in this fragment's view, so it
        // is looked up through getActivity().
        getActivity().findViewById(R.id.iv_setting_back).setOnClickListener((v)->{
            getActivity().onBackPressed();
        });

        if(getContext().getPackageName().equals("com.wallpapers.free.fictions") || getContext().getPackageName().equals("com.marvels.heroes.background") || getContext().getPackageName().equals("com.parallax.live3d.wallpapers.hd.game.android")){
            findViewSafely(R.id.ll_setting_title).setVisibility(View.GONE);
        }

        if(!DeviceUtils.shouldShowRating()){
            ratingLayout.setVisibility(View.GONE);
        }

        // The ad container is first bound to a placeholder layout. A pull session then requests a
        // native ad, and its result goes to SettingsNativeAdListener.
        if(GrayStatus.ad_on) {
            nativeAdView = findViewSafely(R.id.fl_native_ad_container);
            nativeAdView.bindViews(R.layout.layout_native_ad_setting, new PlaceholderAdItem());
            PullSession pullSession = new PullSession();
            pullSession.config = AdmobNativeAds.admobNativeSetting.buildNativeAds(getContext());
            pullSession.listener = new SettingsNativeAdListener(this);
            pullSession.startPull(getActivity());
        }

        // Must run before the preference reads below.
        settings = PrefsManager.getInstance();

        versionText.setText(getText(R.string.app_name) + " V " + DeviceUtils.getVersionName(getContext()));
        privacyText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.setOnClickListener(this);

        // Default motion range when nothing is stored is 20 under one specific package name and 10
        // otherwise. Example: elsewhere, a fresh install has no moving_range entry, so getInt
        // returns 10 and both the bar and the label show 10.
        int range = getContext().getPackageName().equals("com.hotwallpaper3d.hd.light")?20:10;

        int defaultRange = settings.preferences.getInt("moving_range", range);
        int defaultSpeed = settings.preferences.getInt("moving_speed", 10);

        // Progress is set before the listeners are attached below, so restoring the saved values
        // triggers no write-back.
        rangeSeekBar.setProgress(defaultRange);
        speedSeekBar.setProgress(defaultSpeed);
        rangeValueText.setText(String.valueOf(defaultRange));
        speedValueText.setText(String.valueOf(defaultSpeed));

        rangeSeekBar.setOnSeekBarChangeListener(new RangeSeekListener(this));
        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rating_layout:
                // Requires the host to be FourDActivity; any other host would make this cast throw
                // ClassCastException.
                FourDActivity activity = (FourDActivity) getActivity();
                activity.showRatingDialog(false);
                break;
            case R.id.tv_privacy:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.privacy_url)));
                // With no app able to open the privacy URL, the ActivityNotFoundException is only
                // printed and the screen stays unchanged.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
