/*
 * Adds the weekday abbreviation and, below it, the two-digit day of the month. Both are centred on
 * the dial's x and placed number_distance * scale below the dial centre.
 */
package com.norvenor.live.wallpapers.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Calendar;

public class DayOfWeekClockWallpaper extends AnalogClockWallpaper {

    public DayOfWeekClockWallpaper(Context context, ClockWallpaperItem item) {
        super(context, item);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekStr = "";

        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); any other value leaves the
        // empty string.
        switch (week) {
            case 1:
                weekStr = "SUN";
                break;
            case 2:
                weekStr = "MON";
                break;
            case 3:
                weekStr = "TUE";
                break;
            case 4:
                weekStr = "WED";
                break;
            case 5:
                weekStr = "THU";
                break;
            case 6:
                weekStr = "FRI";
                break;
            case 7:
                weekStr = "SAT";
                break;
        }

        paint.setTextSize(clockItem.getFont_size());
        canvas.save();
        canvas.translate(width * dialXRatio, height * dialYRatio);
        {
            Rect bounds = new Rect();
            paint.getTextBounds(weekStr, 0, weekStr.length(), bounds);
            float offset = clockItem.getNumber_distance() * scale;
            // The baseline is the offset plus the weekday's text height plus 7 px. Example: offset
            // 150 and height 30 give 187.
            canvas.drawText(weekStr, -bounds.width() / 2f, offset + bounds.height() + 7f, paint);

            Rect bounds2 = new Rect();
            // The date text is 10 larger, and bounds2 is measured after the size change so the
            // centring matches.
            paint.setTextSize(clockItem.getFont_size() + 10);
            paint.getTextBounds(String.format("%02d", date), 0, String.format("%02d", date).length(), bounds2);
            // The date baseline is the weekday baseline plus the date height plus 14 px, for
            // example 187 + 40 + 14 = 241.
            canvas.drawText(String.format("%02d", date), -bounds2.width() / 2f, offset + bounds.height() + 7f + bounds2.height() + 14f, paint);
        }
        canvas.restore();
    }

}
