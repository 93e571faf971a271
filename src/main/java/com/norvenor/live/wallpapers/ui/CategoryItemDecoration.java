/*
 * Adds horizontal spacing to RecyclerView items: the first item gets one spacing on each side and
 * every other item one on its right. For example, a spacing of 8 leaves 8 pixels before the first
 * item and 8 after each item.
 */
package com.norvenor.live.wallpapers.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CategoryItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public CategoryItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
            outRect.left = outRect.right = spacing;
        } else {
            outRect.right = spacing;
        }
    }
}
