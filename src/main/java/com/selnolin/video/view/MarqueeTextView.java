package com.selnolin.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls while its marquee is on, without needing the focus.
 */
public class MarqueeTextView extends AppCompatTextView {

    private boolean mMarqueeEnable;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setMarqueeEnable(boolean enable) {
        mMarqueeEnable = enable;
        setEllipsize(enable ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }

    /**
     * A TextView runs its marquee only while focused; this one claims the focus while the marquee
     * is on, so the title scrolls beside other focusable views.
     */
    @Override
    public boolean isFocused() {
        return mMarqueeEnable;
    }
}
