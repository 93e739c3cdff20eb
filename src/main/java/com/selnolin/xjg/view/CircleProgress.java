/*
 * Draws a ring whose arc covers curProgress out of maxProgress of a full turn; each setter stores
 * its value and calls invalidate, so onDraw recomputes the sweep from both fields on the next
 * frame.
 */
package com.selnolin.xjg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selnolin.video.utils.DpUtil;

/**
 * The launcher's countdown ring: a faint full circle with an arc over it that grows clockwise from
 * the top as the current progress nears the maximum.
 */
public class CircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int maxProgress = 100;
    private long curProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DpUtil.dp2px(3));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurProgress(long curProgress) {
        // Capped at the maximum in force when it is set, e.g. 150 with a maximum of 100 stores
        // 100.
        this.curProgress = Math.min(curProgress, maxProgress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so pulling the bounds in by half its width
        // keeps the ring inside the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawOval(bounds, paint);
        paint.setColor(Color.WHITE);
        // The arc starts at -90 degrees, the top; e.g. 25 of 100 sweeps 90 degrees. A maximum of 0
        // or less draws no arc instead of dividing by zero.
        canvas.drawArc(bounds, -90, maxProgress <= 0 ? 0 : 360f * curProgress / maxProgress, false, paint);
    }
}
