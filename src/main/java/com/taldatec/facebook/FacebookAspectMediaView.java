/*
 * Media view that fits its measured size to aspectRatio, taken as width over height. For video it
 * shrinks one dimension of the incoming measure spec before the parent measures. For other content
 * it lets the parent measure and then trims the result. A ratio of zero or less leaves measurement
 * unchanged.
 */
package com.taldatec.facebook;

import android.content.Context;

import com.facebook.ads.MediaView;

public class FacebookAspectMediaView extends MediaView {

    public float aspectRatio;
    public boolean video;

    public FacebookAspectMediaView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (video) {
            if (aspectRatio > 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Example: a width of 1080 and a ratio of 1.5 give 720; a spec height of 900 is
                // cut to 720, while a height of 600 makes the width 900.
                int calculatedHeight = (int) (width / aspectRatio);
                if (height > calculatedHeight) {
                    // Keeps the incoming spec mode; only the size changes.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.getMode(heightMeasureSpec));
                } else {
                    // The width follows the height the spec allows.
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * aspectRatio), MeasureSpec.getMode(widthMeasureSpec));
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (aspectRatio <= 0) {
                return;
            }

            // The same rule is applied to the measured size: 1000 by 800 with ratio 2 becomes 1000
            // by 500, while 1000 by 400 becomes 800 by 400.
            int calculatedHeight = (int) (getMeasuredWidth() / aspectRatio);
            if (getMeasuredHeight() > calculatedHeight) {
                setMeasuredDimension(getMeasuredWidth(), calculatedHeight);
            } else {
                setMeasuredDimension((int) (getMeasuredHeight() * aspectRatio), getMeasuredHeight());
            }
        }
    }
}
