/*
 * Callback that is handed a MotionEvent and returns nothing.
 */
package ad.mobo.base.interfaces;

import android.view.MotionEvent;

public interface MotionEventListener {
   void onTouch(MotionEvent event);
}
