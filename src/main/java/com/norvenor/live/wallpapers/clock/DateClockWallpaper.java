/*
 * Adds the two-digit day of the month to the analog clock through drawOverlay, reading the
 * calendar that onDraw set for the frame.
 */
package com.norvenor.live.wallpapers.clock;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Calendar;

public class DateClockWallpaper extends AnalogClockWallpaper {

    public DateClockWallpaper(Context context, ClockWallpaperItem item) {
        super(context, item);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        paint.setTextSize(clockItem.getFont_size());
        canvas.save();
        // The horizontal origin is the screen centre, not the dial's x ratio. The text starts
        // number_distance * scale to its right; for example, distance 100 and scale 2 give x 200.
        canvas.translate(width / 2, height * dialYRatio);
        {
            float textX = clockItem.getNumber_distance() * scale;
            float textY = clockItem.getFont_size() / 2f * scale;
            canvas.drawText(String.format("%02d", date), textX, textY, paint);
        }
        canvas.restore();
    }

}
