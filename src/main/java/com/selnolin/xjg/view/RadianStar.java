package com.selnolin.xjg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selnolin.xjg.R;

/**
 * The rank stars on a shallow arc: the middle stars sit highest and each star leans along the arc.
 * The first {@link #setCount} stars are lit, the rest grey. The setters only store; {@link #show()}
 * draws the new state.
 */
public class RadianStar extends View {

    /** The lean between neighbouring stars, in degrees. */
    private static final float STEP_DEGREES = 12f;

    private final Drawable lit;
    private final Drawable unlit;
    private int starCount;
    private int count;

    public RadianStar(Context context) {
        this(context, null);
    }

    public RadianStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        lit = ContextCompat.getDrawable(context, R.mipmap.icon_star);
        unlit = ContextCompat.getDrawable(context, R.mipmap.icon_star_gray);
    }

    /** How many stars the arc holds. */
    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    /** How many of them are lit. */
    public void setCount(int count) {
        this.count = count;
    }

    public void show() {
        // The width follows the star count.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(unlit.getIntrinsicHeight() * 5 / 4 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(starSize(height) * starCount + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize(getHeight());
        // A fifth of the height is left for the arc: the end stars drop by it, the middle ones less.
        int drop = getHeight() - getPaddingTop() - getPaddingBottom() - size;
        float middle = (starCount - 1) / 2f;
        for (int i = 0; i < starCount; i++) {
            float offset = middle == 0 ? 0 : (i - middle) / middle;
            int left = getPaddingLeft() + i * size;
            int top = getPaddingTop() + Math.round(drop * offset * offset);
            Drawable star = i < count ? lit : unlit;
            star.setBounds(left, top, left + size, top + size);
            canvas.save();
            canvas.rotate((i - middle) * STEP_DEGREES, left + size / 2f, top + size / 2f);
            star.draw(canvas);
            canvas.restore();
        }
    }

    private int starSize(int height) {
        return (height - getPaddingTop() - getPaddingBottom()) * 4 / 5;
    }
}
