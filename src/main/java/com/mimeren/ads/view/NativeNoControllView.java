package com.mimeren.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import d.c.a.f.d_2;

/**
 * Overrides both touch hooks of d_2 with no-ops, so the view never acts on them.
 */
public class NativeNoControllView extends d_2 {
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
    public boolean a(MotionEvent ev) {
        return false;
    }

    @Override
    public void b(MotionEvent ev) {

    }
}
