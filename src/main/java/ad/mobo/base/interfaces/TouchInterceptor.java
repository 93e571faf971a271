/*
 * Decides for each MotionEvent whether the touch is intercepted, returning true if so.
 */
package ad.mobo.base.interfaces;

import android.view.MotionEvent;

public interface TouchInterceptor {
   boolean interceptTouch(MotionEvent ev);
}
