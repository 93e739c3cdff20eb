/*
 * A LinearLayoutManager whose smooth scrolling runs at a fixed pace. Each call builds a
 * LinearSmoothScroller that asks this manager for the scroll direction and uses a custom time per
 * pixel, then sets the requested adapter position as its target and starts it.
 */
package com.selnolin.xjg.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义平滑滚动速度的LayoutManager
 */
public class AutoScrollLayoutManager extends LinearLayoutManager {
    public AutoScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        //重写smoothScrollToPosition
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            /**
             * @return 滑向目标位置的方向向量
             */
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates so the direction follows this manager's own orientation and current
                // layout.
                return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            /**
             * 返回滑动一个pix需要多少毫秒
             */
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel shrinks as density grows, so the physical speed stays the same;
                // at density 3.0 this gives 5 ms per pixel, about 200 pixels per second.
                return 15f / displayMetrics.density;
            }
        };
        //设置要滑动到哪个位置去！
        scroller.setTargetPosition(position);
        //开始滑动
        startSmoothScroll(scroller);
    }
}
