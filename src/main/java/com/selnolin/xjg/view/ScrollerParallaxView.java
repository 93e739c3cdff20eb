package com.selnolin.xjg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of a user page with a parallax header. Its tabs hand it an OnScrollDeltaYListener
 * (getScrollDeltaYListener()) to learn when their list may take the scroll.
 */
public class ScrollerParallaxView extends FrameLayout {

    public interface OnScrollDeltaYListener {
        /**
         * True once the header is collapsed and the inner list may scroll.
         */
        void canFouce(boolean canFocus);
    }

    public ScrollerParallaxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
