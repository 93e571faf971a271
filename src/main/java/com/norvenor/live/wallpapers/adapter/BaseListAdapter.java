/*
 * Keeps a public, mutable list that callers fill directly and reports its size as the item count,
 * while subclasses supply the view holders.
 */
package com.norvenor.live.wallpapers.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }
}
