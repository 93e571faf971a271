/*
 * Fills in the two touch hooks of AbsNativeDisplayView by delegating to objects set at runtime:
 * interceptTouch asks the interceptor, and onTouch forwards to the handler. With no interceptor
 * nothing is intercepted, and with no handler events are dropped. Either object can be swapped at
 * any time and takes effect on the next event.
 */
package ad.mobo.base.view;

import ad.mobo.base.interfaces.MotionEventListener;
import ad.mobo.base.interfaces.TouchInterceptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptableNativeView extends AbsNativeDisplayView {

    public TouchInterceptor interceptor;
    public MotionEventListener handler;

    public InterceptableNativeView(Context context) {
        super(context);
    }

    public InterceptableNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptableNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean interceptTouch(MotionEvent event) {
        return this.interceptor != null && interceptor.interceptTouch(event);
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (this.handler != null) {
            this.handler.onTouch(event);
        }
    }

    public void setHandler(MotionEventListener listener) {
        this.handler = listener;
    }

    public void setIntercepter(TouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }
}
