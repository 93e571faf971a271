/*
 * Builds a dialog in code that shows two string resources, one after the other, above an OK
 * button. The button dismisses the dialog and then runs the optional listener.
 */
package com.norvenor.live.wallpapers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.parallax3d.wallpaper.R;

/**
 * Explains that the 3D effect needs the rotation sensor; its button runs listener (the rating
 * dialog, for feedback).
 */
public class SensorTipsDialog extends Dialog {
    public Runnable listener;

    public SensorTipsDialog(Context context) {
        super(context);
        // Sixteen density-independent pixels in real pixels, used on all four sides.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tips = new TextView(context);
        // The blank line separates the unsupported-sensor message from the tips.
        tips.setText(context.getString(R.string.rotation_sensor_not_support) + "\n\n" + context.getString(R.string.sensor_tips));
        root.addView(tips);
        Button feedback = new Button(context);
        feedback.setText(android.R.string.ok);
        // The dialog is dismissed before the listener runs. A null listener only closes the
        // dialog.
        feedback.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.run();
        });
        root.addView(feedback);
        setContentView(root);
    }
}
