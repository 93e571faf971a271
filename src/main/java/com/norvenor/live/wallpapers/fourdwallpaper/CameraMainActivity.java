/*
 * A launcher activity that hosts CameraFragment as its whole content view. start opens it from any
 * Context.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norvenor.live.wallpapers.fragment.CameraFragment;

/**
 * The camera wallpaper screen opened from the home screen's camera button: it shows CameraFragment.
 */
public class CameraMainActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CameraMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CameraFragment()).commit();
        }
    }
}
