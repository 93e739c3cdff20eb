/*
 * Keeps the rows in mList, which subclasses read when binding, and tells RecyclerView what
 * changed.
 */
package com.selnolin.video.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a CommonRefreshView: the first page replaces the rows, later pages are appended.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public RefreshAdapter(Context context) {
        mContext = context;
    }

    /**
     * list must not be null; its rows replace every current row and all rows are redrawn.
     */
    public void setList(List<T> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        // Inserted rows start at the old size: 10 rows plus a page of 5 notifies positions 10 to
        // 14.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
