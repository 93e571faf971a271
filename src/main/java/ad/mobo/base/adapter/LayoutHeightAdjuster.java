/*
 * Shrinks a single-child FrameLayout to the height of that child once the child has been measured.
 * The parent must hold exactly one child whose id equals the given child's id; otherwise an error
 * is logged and nothing changes. A posted runnable reposts itself until both measured sizes are at
 * least 1. It then lowers the parent's height and never raises it: a child of 250 in a parent of
 * 400 sets the parent to 250. A parent without layout params gets new MATCH_PARENT by WRAP_CONTENT
 * params.
 */
package ad.mobo.base.adapter;

import ad.mobo.base.AdLog;
import ad.mobo.base.interfaces.ViewParams;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LayoutHeightAdjuster implements ViewParams {
    public void adjustHeight(final FrameLayout parent, final View child) {
        if (parent.getChildCount() != 1 || parent.getChildAt(0).getId() != child.getId()) {
            AdLog.logError("size-adapter", "adpter error state");
            return;
        }

        // wait until the child has been measured, then shrink the parent to the child's height
        child.post(new Runnable() {
            @Override
            public void run() {
                int measuredHeight = child.getMeasuredHeight();
                if (child.getMeasuredWidth() < 1 || measuredHeight < 1) {
                    child.post(this);
                    return;
                }

                int parentHeight = parent.getMeasuredHeight();
                if (measuredHeight < parentHeight) {
                    ViewGroup.LayoutParams currentLayParam = parent.getLayoutParams();
                    if (currentLayParam == null) {
                        currentLayParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    currentLayParam.height = measuredHeight;
                    parent.setLayoutParams(currentLayParam);
                }

            }
        });
    }
}
