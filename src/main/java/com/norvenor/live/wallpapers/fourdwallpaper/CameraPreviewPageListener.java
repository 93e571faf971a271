/*
 * Keeps the camera preview's left and right arrows in step with the pager, hiding the left arrow
 * on the first page and the right arrow on the third. Selection and scroll-state events are
 * ignored.
 */
package com.norvenor.live.wallpapers.fourdwallpaper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CameraPreviewPageListener implements ViewPager.OnPageChangeListener{

    public final CameraPreviewActivity activity;

    public CameraPreviewPageListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge of the view, so a swipe from page 0 toward 1 still
        // reports 0. This branch leaves the right arrow as it was.
        if(position == 0){
            activity.leftArrow.setVisibility(View.GONE);
        }else if(position == 1){
            activity.leftArrow.setVisibility(View.VISIBLE);
            activity.rightArrow.setVisibility(View.VISIBLE);
        }else if(position == 2){
            activity.rightArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
