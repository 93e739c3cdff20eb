package com.selnolin.xjg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list the finger cannot scroll until setCanScroll(true): the user-home tabs switch it on once
 * their header is collapsed, the prize marquee leaves it off and scrolls itself from code.
 */
public class NoScrollRecyclerView extends RecyclerView {

    private boolean mCanScroll;

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    /**
     * While scrolling is off the touch goes on to the parent, and the items still get their taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return mCanScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return mCanScroll && super.onTouchEvent(e);
    }
}
