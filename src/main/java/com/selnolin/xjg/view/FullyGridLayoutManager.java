package com.selnolin.xjg.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid inside a scroll view, measured to its full content. RecyclerView's auto-measure does that:
 * a wrap_content grid given an unbounded height lays out every row, so this only names that use.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
