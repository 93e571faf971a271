package com.norvenor.live.wallpapers.ui;

import android.content.Context;
import android.util.AttributeSet;

import d.c.a.f.d_2;

/**
 * Adds nothing to d_2; it only forwards the three standard View constructors so it can be created
 * from code or XML.
 */
public class INativeControllerView extends d_2 {

    public INativeControllerView(Context context) {
        super(context);
    }

    public INativeControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public INativeControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
