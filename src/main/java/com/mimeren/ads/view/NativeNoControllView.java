package com.mimeren.ads.view;

import ad.mobo.base.view.BaseNativeView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;


/**
 * Overrides both touch hooks of BaseNativeView with no-ops, so the view never acts on them.
 */
public class NativeNoControllView extends BaseNativeView {
    public NativeNoControllView(Context context) {
        super(context);
    }

    public NativeNoControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeNoControllView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always returns false for every event.
     */
    @Override
    public boolean interceptTouch(MotionEvent ev) {
        return false;
    }

    @Override
    public void onTouch(MotionEvent ev) {

    }
}
