package ad.mobo.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout whose measured height can be capped by maxHeight; any value of zero or less leaves
 * measuring unchanged.
 */
public class ContentLayout extends FrameLayout {

    public int maxHeight = -1;

    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            if (mode == MeasureSpec.UNSPECIFIED || height > maxHeight) {
                // Only the size is clamped; the parent's measure mode is kept, so EXACTLY stays
                // EXACTLY at maxHeight. An unspecified height is capped at most at maxHeight.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
                        mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : mode);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
