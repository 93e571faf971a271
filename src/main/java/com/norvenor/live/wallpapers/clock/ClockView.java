/*
 * A plain View holding clock bitmaps, a calendar and a white anti-aliased fill paint, plus a
 * helper that resizes a bitmap by a factor.
 */
package com.norvenor.live.wallpapers.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Calendar;

public class ClockView extends View {
    public Bitmap secondHandBitmap;

    public Calendar calendar = Calendar.getInstance();
    public Bitmap backgroundBitmap, centerBitmap, hourHandBitmap, minuteHandBitmap;
    public Paint paint;
    public int height;
    public int width;

    public ClockView(Context context) {
        super(context);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(4.0f);
        this.paint.setColor(Color.WHITE);
    }

    /**
     * Both sides are multiplied and truncated to int, with filtering off. A 300x150 bitmap at 0.5
     * gives 150x75, and a 101-pixel side at 0.5 gives 50.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, double scale) {
        return Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * scale),(int) (bitmap.getHeight() * scale),
                false);
    }
}
