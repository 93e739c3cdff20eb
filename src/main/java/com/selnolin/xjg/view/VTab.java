package com.selnolin.xjg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selnolin.video.utils.DpUtil;

/**
 * Vertical tab for the main tab bar: HTab's icon and text, with the icon above the text and the
 * 5 dp gap between them moved from the text's left to its top.
 */
public class VTab extends HTab {

    public VTab(Context context) {
        this(context, null);
    }

    public VTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Child 1 is HTab's text view.
        LayoutParams lp = (LayoutParams) getChildAt(1).getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = DpUtil.dp2px(5);
    }
}
