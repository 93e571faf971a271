package com.norvenor.live.wallpapers.ui;

import android.content.Context;
import android.util.AttributeSet;

import ad.mobo.base.view.BaseNativeView;

/**
 * Adds nothing to BaseNativeView; it only forwards the three standard View constructors so it can be created
 * from code or XML.
 */
public class INativeControllerView extends BaseNativeView {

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
