/*
 * Saves the motion speed seek bar's value under the moving_speed preference and shows it in the
 * speed label. Touch start and stop are ignored.
 */
package com.norvenor.live.wallpapers.fragment;

import android.widget.SeekBar;

public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener{

    public final SettingsFragment fragment;

    public SpeedSeekListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes are skipped, so only user drags are saved. The write uses
        // apply, which commits asynchronously.
        if (fromUser) {
            fragment.settings.preferences.edit().putInt("moving_speed", progress).apply();
            fragment.speedValueText.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
