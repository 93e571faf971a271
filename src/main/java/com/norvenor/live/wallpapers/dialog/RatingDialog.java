/*
 * Builds the dialog's views in code and acts on the first star rating a user picks: it saves a
 * flag in shared preferences, then either opens the store link or shows a feedback toast, and
 * closes. Ratings set through setRating only move the stars.
 */
package com.norvenor.live.wallpapers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.live.parallax3d.wallpaper.R;
import com.norvenor.live.wallpapers.utils.PrefsManager;

/**
 * Rate-us dialog with five stars. Any rating is remembered in RATING_VALUE, so the prompt stops;
 * 4 stars or more open the store page, fewer ask for feedback.
 */
public class RatingDialog extends Dialog implements RatingBar.OnRatingBarChangeListener {
    public final RatingBar ratingBar;

    public RatingDialog(Context context) {
        super(context);
        // Converts 16 dp to pixels; at density 2.0 this is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.rating_dialog_title1);
        title.setTextSize(20);
        root.addView(title);
        TextView content = new TextView(context);
        content.setText(R.string.rating_dialog_content);
        root.addView(content);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Whole stars only, so ratings run from 0 to 5 in steps of 1.
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(this);
        root.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Changes made here reach onRatingChanged with fromUser false, so they save and open nothing.
     */
    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        // A rating of zero is ignored too, leaving the flag unset.
        if (!fromUser || rating <= 0) return;
        PrefsManager.getInstance().prefs.edit().putBoolean("RATING_VALUE", true).apply();
        Context context = getContext();
        // 4 or 5 stars open the store; 1 to 3 show the toast.
        if (rating >= 4) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.rating_url)));
                // Starting an activity from a context that is not an Activity requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, R.string.rating_dialog_feedback, Toast.LENGTH_LONG).show();
        }
        dismiss();
    }
}
