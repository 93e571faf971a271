/*
 * Clips everything the image view draws to a rounded rectangle the size of the view, with a corner
 * radius of 8dp turned into pixels at construction. The clip path is rebuilt from the current
 * width and height on every draw, so a resize needs no extra step.
 */
package com.norvenor.live.wallpapers.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose picture is clipped to rounded corners (radius in px, 8dp by default).
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Read on every draw, so a new value shows the next time the view is drawn; setting it does
     * not by itself ask for a redraw.
     */
    public float radius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, a display density of 2.0 gives 16 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The save and restore pair keeps the clip to the image drawing only, so later drawing on
        // the same canvas is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
