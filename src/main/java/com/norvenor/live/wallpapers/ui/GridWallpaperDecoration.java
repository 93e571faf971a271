/*
 * Spaces items in a GridLayoutManager grid. Full-width items get side spacing only. Other items
 * get half the spacing above and below and split it sideways, so the outer edges get a full
 * spacing and neighbouring items add up to one.
 */
package com.norvenor.live.wallpapers.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridWallpaperDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public GridWallpaperDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any other layout manager fails this cast with ClassCastException; only a missing one
        // reaches the explicit check.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            throw new IllegalStateException("GridLayoutManager is null.");
        }

        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();

        int pos = parent.getChildAdapterPosition(view);
        spanSizeLookup.getSpanGroupIndex(pos, spanCount);
        int spanSize = spanSizeLookup.getSpanSize(pos);

        if (spanSize == spanCount) {
            outRect.left = outRect.right = spacing;
        } else {
            int spanIndex = spanSizeLookup.getSpanIndex(pos, spanCount);
            outRect.bottom = outRect.top = spacing / 2;
            // For example, with spacing 10 and two spans, the left item gets 10 left and 5 right
            // and the right item 5 left and 10 right, leaving 10 between them; an odd spacing such
            // as 9 halves to 4, giving a gap of 8.
            if (spanIndex == 0) { /* left column*/
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else if (spanIndex == spanCount - 1) { /*right column*/
                outRect.right = spacing;
                outRect.left = spacing / 2;
            } else {
                outRect.right = spacing / 2;
                outRect.left = spacing / 2;
            }
        }
    }
}
