package com.selnolin.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a list or grid: dividerWidth dp between items side by side, dividerHeight dp
 * between rows, half on each side of every item. The gaps are painted in the given colour unless
 * only the offsets are wanted.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHalfWidth;
    private final int mHalfHeight;
    private boolean mOnlySetItemOffsetsButNoDraw;

    public ItemDecoration(Context context, int color, float dividerWidth, float dividerHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        mHalfWidth = Math.round(dividerWidth * density / 2);
        mHalfHeight = Math.round(dividerHeight * density / 2);
        mPaint.setColor(color);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
        mOnlySetItemOffsetsButNoDraw = onlySetItemOffsetsButNoDraw;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHalfWidth, mHalfHeight, mHalfWidth, mHalfHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOnlySetItemOffsetsButNoDraw) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft() - mHalfWidth;
            int right = child.getRight() + mHalfWidth;
            // The four strips around the item, so a see-through item does not show the colour.
            c.drawRect(left, child.getTop() - mHalfHeight, right, child.getTop(), mPaint);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + mHalfHeight, mPaint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), mPaint);
        }
    }
}
