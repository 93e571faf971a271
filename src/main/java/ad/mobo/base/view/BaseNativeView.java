/*
 * Native-ad view that releases the layout binder last assigned by setNativeResoponseInfo when it
 * is detached from its window; the superclass detach runs first and a null binder is skipped.
 */
package ad.mobo.base.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseNativeView extends InterceptableNativeView {

    public BaseNativeView(Context context) {
        super(context);
    }

    public BaseNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewAdapter != null) {
            viewAdapter.release();
        }
    }
}
