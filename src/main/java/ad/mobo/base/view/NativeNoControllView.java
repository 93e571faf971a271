/*
 * Native-ad view that never intercepts and ignores touches, so its onInterceptTouchEvent only
 * removes the ad from the cache on ACTION_UP.
 */
package ad.mobo.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NativeNoControllView extends BaseNativeView {

    public NativeNoControllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean interceptTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onTouch(MotionEvent event) {

    }
}
