/*
 * Draws starCount stars side by side inside the padding, each a square whose side is the empty
 * drawable's intrinsic height. For each star the empty drawable is drawn first, then the filled
 * drawable is clipped to the rated fraction of that star and drawn over it. setStar and
 * setStarCount change the measured size and so request layout, while setRating only redraws. Until
 * setStar has been called the star size is 0, so the view measures to its padding and draws
 * nothing.
 */
package com.tofu.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * A row of stars at their drawable's size, the first ones filled up to the rating (a fraction fills part of
 * a star).
 */
public class YStarView extends View {

    private Drawable filled;
    private Drawable empty;
    private int starCount;
    private float rating;

    public YStarView(Context context) {
        super(context);
    }

    public YStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(@DrawableRes int filled, @DrawableRes int empty) {
        this.filled = ContextCompat.getDrawable(getContext(), filled);
        this.empty = ContextCompat.getDrawable(getContext(), empty);
        requestLayout();
        invalidate();
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        requestLayout();
        invalidate();
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = starSize();
        setMeasuredDimension(
                resolveSize(size * starCount + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        int top = getPaddingTop();
        // size > 0 also keeps the loop off the empty drawable, which is non-null whenever size is
        // positive.
        for (int i = 0; i < starCount && size > 0; i++) {
            int left = getPaddingLeft() + i * size;
            empty.setBounds(left, top, left + size, top + size);
            empty.draw(canvas);
            // With rating 2.5, stars 0 and 1 get part 1, star 2 gets 0.5 and is clipped to half
            // its width, and star 3 gets -0.5 and stays empty.
            float part = Math.min(1f, rating - i);
            if (part > 0 && filled != null) {
                canvas.save();
                canvas.clipRect(left, top, left + size * part, top + size);
                filled.setBounds(left, top, left + size, top + size);
                filled.draw(canvas);
                canvas.restore();
            }
        }
    }

    private int starSize() {
        return empty == null ? 0 : empty.getIntrinsicHeight();
    }
}
