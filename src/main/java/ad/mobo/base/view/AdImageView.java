/*
 * Image view whose measuring is the platform ImageView's, since onMeasure only forwards to it.
 */
package ad.mobo.base.view;

import android.content.Context;
import android.widget.ImageView;

public class AdImageView extends ImageView {

    public AdImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
