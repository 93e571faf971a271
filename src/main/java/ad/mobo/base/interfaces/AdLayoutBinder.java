/*
 * Contract for binding ad data into views. Most methods return the binder so calls can be chained,
 * attachTo places the result into a container, and release frees it.
 */
package ad.mobo.base.interfaces;

import ad.mobo.base.view.ContentLayout;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public interface AdLayoutBinder {
   AdLayoutBinder createLayout();

   AdLayoutBinder bindFrameLayout(FrameLayout layout);

   AdLayoutBinder bindData(Object data, ViewParams params);

   void attachTo(ViewGroup container, ViewGroup parent);

   AdLayoutBinder setTitleView(TextView view);

   AdLayoutBinder setBodyView(TextView view);

   AdLayoutBinder setContentLayout(ContentLayout layout);

   AdLayoutBinder setButtonView(TextView view);

   AdLayoutBinder setOverlayLayout(ContentLayout layout);

   void release();
}
