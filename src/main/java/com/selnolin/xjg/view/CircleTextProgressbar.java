package com.selnolin.xjg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A ring around centred text: a filled inner circle, an outline, and a progress arc from the top,
 * clockwise. {@link #reStart()} runs the arc from full to empty (COUNT_BACK) or empty to full (COUNT)
 * in the set time, one percent per step, and reports each step to the listener.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public enum ProgressType {
        /** Progress runs from 0 up to 100. */
        COUNT,
        /** Progress runs from 100 down to 0. */
        COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        /** Called on the main thread with the new progress, 0..100. */
        void onProgress(CircleTextProgressbar bar, int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int inCircleColor = Color.TRANSPARENT;
    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    private long timeMillis = 10_000;
    private int progress = 100;
    private OnCountdownProgressListener listener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            progress = Math.max(0, Math.min(100, progress + (progressType == ProgressType.COUNT ? 1 : -1)));
            invalidate();
            if (listener != null) {
                listener.onProgress(CircleTextProgressbar.this, progress);
            }
            if (progress > 0 && progress < 100) {
                postDelayed(this, timeMillis / 100);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    /** In pixels. */
    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /** In pixels. */
    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
    }

    /** The time a whole run takes. */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    /** Draws the arc at 0..100 without running it. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * The listener hears every step of the runs that follow. The id only names the listener for the
     * caller; a bar keeps one listener, so a second call replaces the first.
     */
    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listener = listener;
    }

    /** Stops a run and puts the arc back at its starting end. */
    public void resetProgress() {
        removeCallbacks(step);
        setProgress(progressType == ProgressType.COUNT ? 0 : 100);
    }

    /** Starts a new run from the starting end, dropping one under way. */
    public void reStart() {
        resetProgress();
        postDelayed(step, timeMillis / 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A run left going would keep calling into a screen that is gone.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, radius - outLineWidth, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        canvas.drawCircle(cx, cy, radius - outLineWidth / 2f, paint);

        // The arc runs inside the outline.
        float inset = outLineWidth + progressLineWidth / 2f;
        arcBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        canvas.drawArc(arcBounds, -90, 360 * progress / 100f, false, paint);

        super.onDraw(canvas);
    }
}
