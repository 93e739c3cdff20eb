package com.selnolin.xjg.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that fades a title bar in as the page scrolls: transparent at the top, the target
 * colour once scrolled by the critical distance.
 */
public class NestScrollColorChangeView extends NestedScrollView {

    private View mColorChangeView;
    private int mCriticalValue;
    private int mTargetColor;

    public NestScrollColorChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangeView(View view) {
        mColorChangeView = view;
    }

    /**
     * The scroll distance in px at which the colour is full.
     */
    public void setCriticalValue(int criticalValue) {
        mCriticalValue = criticalValue;
    }

    /**
     * The colour as a resource id (R.color.x).
     */
    public void setTargetColor(int colorRes) {
        mTargetColor = ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mColorChangeView == null) {
            return;
        }
        float fraction = mCriticalValue <= 0 ? 1f : Math.min(1f, Math.max(0, t) / (float) mCriticalValue);
        mColorChangeView.setBackgroundColor(Color.argb(Math.round(Color.alpha(mTargetColor) * fraction),
                Color.red(mTargetColor), Color.green(mTargetColor), Color.blue(mTargetColor)));
    }
}
