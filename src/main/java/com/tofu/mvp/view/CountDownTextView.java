package com.tofu.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.TimeUnit;

/**
 * A label that counts down, e.g. for a verification code: idle it shows the normal text; counting it shows
 * prefix + remaining + suffix, ticking once per interval unit, and may refuse clicks until it ends.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private final Runnable tick = this::tick;
    private String normalText = "";
    private String prefix = "";
    private String suffix = "";
    private TimeUnit unit = TimeUnit.SECONDS;
    private boolean countDownClickable = true;
    private boolean clickableBefore;
    private OnCountDownStartListener startListener;
    private OnCountDownFinishListener finishListener;
    private boolean counting;
    private long remaining;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setNormalText(String normalText) {
        this.normalText = normalText;
        if (!counting) {
            setText(normalText);
        }
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
        return this;
    }

    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        this.unit = unit;
        return this;
    }

    /** false: clicks are ignored while counting (through clickability, so the click listener stays). */
    public CountDownTextView setCountDownClickable(boolean countDownClickable) {
        this.countDownClickable = countDownClickable;
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener startListener) {
        this.startListener = startListener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    /** Counts down from amount interval units; a running count starts over. */
    public void startCountDown(long amount) {
        removeCallbacks(tick);
        if (!counting) {
            clickableBefore = isClickable();
        }
        counting = true;
        remaining = amount;
        if (!countDownClickable) {
            setClickable(false);
        }
        if (startListener != null) {
            startListener.onStart();
        }
        tick();
    }

    private void tick() {
        if (remaining > 0) {
            setText(prefix + remaining + suffix);
            remaining--;
            postDelayed(tick, unit.toMillis(1));
            return;
        }
        counting = false;
        setText(normalText);
        setClickable(clickableBefore);
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }
}
