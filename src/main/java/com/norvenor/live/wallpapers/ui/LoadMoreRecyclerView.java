package com.norvenor.live.wallpapers.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenor.live.wallpapers.adapter.BaseNativeAdAdapter;

/**
 * RecyclerView that asks its OnLoadMoreListener for the next page when the list is scrolled to
 * its last row, unless everything is loaded or a load is running. After a failed load
 * (setLoadError) the next scroll to the end retries.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public OnLoadMoreListener loadMoreListener;
    public boolean autoLoadMore;
    public boolean hasLoadAll;
    public boolean loading;
    public boolean loadError;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** In a grid, a native ad row takes the whole row; the other items take one cell each. */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // The lookup is only installed if a GridLayoutManager is already set. Set the layout
        // manager before the adapter, or ad rows take one cell.
        if (adapter != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with a span count of 3 an ad row returns 3 and fills the row,
                    // and any other item returns 1.
                    return adapter.getItemViewType(position) == BaseNativeAdAdapter.ITEM_NATIVE_AD ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMore = enable;
    }

    public void setHasLoadAll(boolean loadAll) {
        hasLoadAll = loadAll;
    }

    /**
     * A failure also clears loading. Without that, no later scroll could call onLoadMore again.
     */
    public void setLoadError(boolean error) {
        loadError = error;
        loading = false;
    }

    /** A page of itemCount items has arrived (loaded or not), so another load may start. */
    public void loadMoreComplete(int itemCount) {
        // hasLoadAll is left as it is, so call setHasLoadAll(true) separately once the last page
        // has arrived.
        loading = false;
        loadError = false;
    }

    public void setItemCount(int itemCount) {
        loadMoreComplete(itemCount);
    }

    public void notifyLoadMoreFinished(int itemCount) {
        loadMoreComplete(itemCount);
    }

    public void finishLoad(int itemCount) {
        loadMoreComplete(itemCount);
    }

    public void notifyItemChanged(int position) {
        if (getAdapter() != null) getAdapter().notifyItemChanged(position);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void notifyItemUpdated(int position) {
        notifyItemChanged(position);
    }

    /** No header view is ever added to this list, so there is none to remove. */
    public void removeHeaderView() {
    }

    public void notifyDataSetChanged() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // autoLoadMore starts false, so nothing loads until setAutoLoadMoreEnable(true). Only
        // downward scrolls (dy > 0) are checked.
        if (loadMoreListener == null || !autoLoadMore || hasLoadAll || loading || dy <= 0) return;
        LayoutManager manager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check too. For
        // example, with 20 items the load starts once position 19 is visible.
        if (manager instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            // Set before calling the listener, so scroll events during the load don't call it
            // again. It stays true until loadMoreComplete or setLoadError.
            loading = true;
            loadError = false;
            loadMoreListener.onLoadMore();
        }
    }
}
