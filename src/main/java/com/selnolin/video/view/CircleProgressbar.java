/*
 * Draws a round progress indicator behind a centred text: a filled disc, its outline, and a
 * clockwise arc from the top whose sweep follows the progress. Each style setter stores its value
 * and invalidates, so the next onDraw uses it. setProgress animates the stored progress from its
 * current value to the new one, redrawing on each frame, over the duration given to setTimeMillis.
 */
package com.selnolin.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A filled circle with an outline and a progress arc from the top, with its text in the middle.
 * A new progress is reached over timeMillis.
 */
public class CircleProgressbar extends AppCompatTextView {

    public enum ProgressType {
        /** The arc grows with the progress. */
        COUNT,
        /** The arc shrinks as the progress grows. */
        COUNT_BACK
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mInCircleColor = Color.TRANSPARENT;
    private int mOutLineColor = Color.BLACK;
    private int mOutLineWidth = 2;
    private int mProgressColor = Color.BLUE;
    private int mProgressLineWidth = 8;
    private ProgressType mProgressType = ProgressType.COUNT;
    private long mTimeMillis;
    private int mProgress;
    private ValueAnimator mAnimator;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setInCircleColor(int color) {
        mInCircleColor = color;
        invalidate();
    }

    public void setOutLineColor(int color) {
        mOutLineColor = color;
        invalidate();
    }

    public void setOutLineWidth(int width) {
        mOutLineWidth = width;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        mProgressLineWidth = width;
        invalidate();
    }

    public void setProgressType(ProgressType type) {
        mProgressType = type;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        // Takes effect from the next setProgress; an animation already running keeps its duration.
        mTimeMillis = timeMillis;
    }

    /**
     * @param progress 0 to 100; values outside are clamped
     */
    public void setProgress(int progress) {
        if (mAnimator != null) {
            // Stops the running animation's updates so they don't fight the new one over
            // mProgress.
            mAnimator.cancel();
        }
        // Starts from the progress shown now, not the last target, so an interrupted animation
        // carries on from where it stopped; e.g. 150 ends at 100 and -5 at 0.
        mAnimator = ValueAnimator.ofInt(mProgress, Math.max(0, Math.min(progress, 100)));
        mAnimator.setDuration(mTimeMillis);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (int) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Strokes are centred on the circle's edge, so the radius leaves room for the wider one;
        // e.g. a 100 px square with widths 2 and 8 gives 50 - 8 = 42.
        float radius = Math.min(cx, cy) - Math.max(mOutLineWidth, mProgressLineWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mInCircleColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mOutLineWidth);
        mPaint.setColor(mOutLineColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStrokeWidth(mProgressLineWidth);
        mPaint.setColor(mProgressColor);
        // COUNT_BACK draws the part still left: at progress 30 the arc spans 70.
        int shown = mProgressType == ProgressType.COUNT ? mProgress : 100 - mProgress;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees is the top and the sweep is drawn clockwise as a share of 360; e.g. 25
        // sweeps 90 degrees.
        canvas.drawArc(mArcRect, -90, 360f * shown / 100, false, mPaint);
        // The text is drawn last so it sits on top of the circle.
        super.onDraw(canvas);
    }
}
