package com.selnolin.xjg.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages through full-screen items one at a time (a PagerSnapHelper settles every scroll on one item)
 * and tells the listener which page came in and which one left. The first page shown counts as
 * selected without a call, as the caller starts it itself.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    public interface OnViewPagerListener {

        /** The first item of a list came on screen. */
        void onInitComplete(View view);

        /** The selected page left, toward the next page when isNext is true. */
        void onPageRelease(boolean isNext, int position, View view);

        /** A scroll settled on another page; isBottom is true on the last item. */
        void onPageSelected(int position, boolean isBottom, View view);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private int selected = RecyclerView.NO_POSITION;
    /** The selected page's view until it is released. */
    private View selectedView;
    /** The last scroll step: positive toward the next page. */
    private int lastDelta;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // One child only while a list is first laid out; during a scroll the old page is still there.
            if (getChildCount() == 1) {
                selected = getPosition(view);
                selectedView = view;
                if (listener != null) {
                    listener.onInitComplete(view);
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (view == selectedView) {
                release(lastDelta > 0);
            }
        }
    };

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching again to the same list does nothing.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(attachListener);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View view = snapHelper.findSnapView(this);
        // Settling back on the page still selected is no change.
        if (view == null || view == selectedView) {
            return;
        }
        int position = getPosition(view);
        if (selectedView != null) {
            release(position > selected);
        }
        selected = position;
        selectedView = view;
        if (listener != null) {
            listener.onPageSelected(position, position == getItemCount() - 1, view);
        }
    }

    private void release(boolean isNext) {
        View view = selectedView;
        selectedView = null;
        if (listener != null) {
            listener.onPageRelease(isNext, selected, view);
        }
    }
}
