package com.selnolin.xjg.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list inside a scroll view, measured to its full content. RecyclerView's auto-measure
 * does that: a wrap_content list given an unbounded height lays out every row, so this only names
 * that use.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
