/*
 * Draws an analog clock wallpaper from a ClockWallpaperItem. loadItem reads the background and
 * four part bitmaps and the dial position. resize crops the background to the surface and scales
 * the parts. onDraw reads the current time and draws the background, the centre, three rotated
 * hands, optional digital time and, last, the drawOverlay hook. All of these steps share the
 * inherited bitmaps, width, height, calendar and paint.
 */
package com.norvenor.live.wallpapers.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Calendar;
import java.util.Date;

import ad.mobo.base.AdLog;

public class AnalogClockWallpaper extends ClockView {
    /**
     * The item last loaded; resize reloads from it, and the subclasses read font size and number
     * distance from it.
     */
    public ClockWallpaperItem clockItem;

    public boolean hasNumTime = false;
    public boolean withAmPm = false;
    /**
     * Copied from the item's id; the value 2 draws an outlined rounded box around the time text.
     */
    public int clockStyle = 0;
    /**
     * Example: dial top 300 and bottom 700 give 0.3, which puts the centre at y 600 on a surface
     * 2000 px tall.
     */
    public float dialYRatio = 0.5f;
    public float dialXRatio = 0.5f;
    /**
     * Set by resize and reused by subclasses to scale text offsets; it stays 1 until resize runs.
     */
    public float scale = 1;

    public AnalogClockWallpaper(Context context, ClockWallpaperItem item) {
        super(context);
        loadItem(item);
    }

    /**
     * Stores the surface size, crops the background bitmap to the screen's aspect ratio and scales the
     * clock parts. The parts are loaded again first, so each call scales the originals.
     */
    public void resize(int width, int height) {
        loadItem(clockItem);
        this.width = width;
        this.height = height;

        //按屏幕比例裁剪背景
        if (0 != width
                && 0 != height
                && null != backgroundBitmap
                && 0 != backgroundBitmap.getWidth()) {
            int originWidth = backgroundBitmap.getWidth();
            double originRatio = (double) backgroundBitmap.getHeight() / originWidth;
            double curRatio = (double) height / width;
            // The background is taller than the screen, so it is fitted to the width and cropped
            // at top and bottom. Example: 1000x2000 on 1080x1920 scales to 1080x2160 and drops 120
            // px at each end.
            if (originRatio > curRatio) {
                //顶部和底部截掉一部分
                int scaleHeight = (int) (width * originRatio);
                // Both bitmap calls reject sizes of zero or less.
                if (scaleHeight > 0 && width > 0) {
                    //等比例缩放
                    backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, width, scaleHeight, true);
                    backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0,
                            (scaleHeight - this.height) / 2, this.width, this.height);
                }
            } else {
                //左右两侧截掉一部分
                int scaleWidth = (int) (height / originRatio);
                // The background is wider than the screen, so it is fitted to the height and
                // cropped on both sides. Example: 1000x1500 on 1080x1920 scales to 1280x1920 and
                // drops 100 px on each side.
                if (height > 0 && scaleWidth > 0) {
                    //等比例缩放
                    backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, scaleWidth, height, true);
                    backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, (scaleWidth - this.width) / 2,
                            0, this.width, this.height);
                }
            }
        }
        // The part scale comes from clock_dial_left / clock_size and the width of centerBitmap.
        // centerBitmap must be loaded before this runs, and clock_size must be nonzero.
        scale = width / ((float) clockItem.getClock_dial_left() / clockItem.getClock_size()) / centerBitmap.getWidth();
        //按比例缩放表盘部件
        centerBitmap = scaleBitmap(centerBitmap, scale);
        hourHandBitmap = scaleBitmap(hourHandBitmap, scale);
        minuteHandBitmap = scaleBitmap(minuteHandBitmap, scale);
        secondHandBitmap = scaleBitmap(secondHandBitmap, scale);
    }

    /**
     * Loads each bitmap from the path of the same name. onDraw draws centerBitmap unrotated at the
     * centre and each hand bitmap at its hand's angle.
     */
    public void loadItem(ClockWallpaperItem item) {
        clockItem = item;
        backgroundBitmap = AdLog.loadBitmap(item.getNativeClockPath().backgroundPath);
        centerBitmap = AdLog.loadBitmap(item.getNativeClockPath().centerPath);
        hourHandBitmap = AdLog.loadBitmap(item.getNativeClockPath().hourHandPath);
        minuteHandBitmap = AdLog.loadBitmap(item.getNativeClockPath().minuteHandPath);
        secondHandBitmap = AdLog.loadBitmap(item.getNativeClockPath().secondHandPath);
        hasNumTime = item.isHasNumTime();
        withAmPm = item.isWithAMPM();
        clockStyle = item.getId();
        // The 1f factor makes the division floating point; if top and bottom are both 0 the result
        // is NaN.
        dialYRatio = item.getClock_dial_top() * 1f / (item.getClock_dial_top() + item.getClock_dial_bottom());
        dialXRatio = item.getClock_dial_left() * 1f / (item.getClock_dial_left() + item.getClock_dial_right());
    }

    /**
     * The float-coordinate drawRoundRect used for clock style 2 needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the dial and all four part bitmaps have loaded.
        if (null == backgroundBitmap || null == centerBitmap || null == hourHandBitmap || null == minuteHandBitmap || null == secondHandBitmap) {
            return;
        }
        // Set once per frame, so the hands, the digital time and the overlay all read the same
        // instant.
        calendar.setTime(new Date());
        float oriX = width * dialXRatio;
        float oriY = height * dialYRatio;
        //画背景
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        //画中心点
        canvas.save();
        canvas.translate(oriX, oriY);
        // Offsetting by half the bitmap size puts its middle on the dial centre; each hand below
        // does the same after rotating.
        canvas.drawBitmap(centerBitmap, -centerBitmap.getWidth() / 2, -centerBitmap.getHeight() / 2, paint);
        canvas.restore();

        // 获取当前时间
        float seconds = calendar.get(Calendar.SECOND);
        float minutes = calendar.get(Calendar.MINUTE);
        float hours = calendar.get(Calendar.HOUR_OF_DAY);

        float minuteAngle = (minutes / 60) * 360;
        float secondAngle = (seconds / 60) * 360;
        // The minute hand also moves within the minute: 15 min 30 s gives 90 + 180 / 60 = 93
        // degrees.
        float minAngle = minuteAngle + secondAngle / 60;

        // 绘制时针
        canvas.save();
        canvas.translate(oriX, oriY);
        {
            // Example: 14:30 gives 14 / 12 * 360 + 180 / 12 = 435 degrees, the same as 75, which
            // is the half-past-two position.
            canvas.rotate(hours / 12 * 360 + minuteAngle / 12);
            canvas.drawBitmap(hourHandBitmap, -hourHandBitmap.getWidth() / 2, -hourHandBitmap.getHeight() / 2, paint);
        }
        canvas.restore();

        // 绘制分针
        canvas.save();
        canvas.translate(oriX, oriY);
        {
            canvas.rotate(minAngle);
            canvas.drawBitmap(minuteHandBitmap, -minuteHandBitmap.getWidth() / 2, -minuteHandBitmap.getHeight() / 2, paint);
        }
        canvas.restore();

        // 绘制秒针
        canvas.save();
        canvas.translate(oriX, oriY);
        {
            // Only whole seconds are used, so the hand steps once per second.
            canvas.rotate(secondAngle);
            canvas.drawBitmap(secondHandBitmap, -secondHandBitmap.getWidth() / 2, -secondHandBitmap.getHeight() / 2, paint);
        }
        canvas.restore();

        int hh = (int) hours;
        int mm = (int) minutes;
        if (hasNumTime) {
            // Shows 24-hour time with a spaced colon. The am/pm form runs 12, 01 ... 11.
            String text = String.format("%02d : %02d", hh, mm);
            if (withAmPm) {
                // Example: hh 0 gives 12 am, 12 gives 12 pm and 13 gives 01 pm.
                text = String.format("%02d:%02d %s", hh % 12 == 0 ? 12 : hh % 12, mm, hh >= 12 ? "pm" : "am");
            }

            canvas.save();
            canvas.translate(width * dialXRatio, height * dialYRatio);
            paint.setTextSize(60f);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            if (clockStyle == 2) {
                float left = -bounds.width() / 2 - 24f;
                // The text baseline is width * 5 / 24 below the centre, which is 225 px for a
                // width of 1080. The box extends 24 px beyond the text on the left and right and
                // 16 px above and below.
                float top = width * 5 / 24 - bounds.height() - 16f;
                paint.setStrokeWidth(6f);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(left, top, left + bounds.width() + 48f, top + bounds.height() + 32f, bounds.height() / 2 + 24f, bounds.height() / 2 + 16f, paint);

                // The paint is shared across draws, so the style is set back to FILL for the text.
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(10f);
                canvas.drawText(text, -bounds.width() / 2, width * 5 / 24, paint);
            } else {
                paint.setStrokeWidth(6f);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(text, -bounds.width() / 2, width * 5 / 24, paint);
            }
            canvas.restore();
        }
        // Called after restore, so the overlay draws on top with an untranslated canvas.
        drawOverlay(canvas);
    }

    /**
     * Empty here; the subclasses override it to draw the date, reading the calendar that onDraw
     * has already set.
     */
    public void drawOverlay(Canvas canvas) {

    }

}
