package com.tencent.qcloud.tim.uikit.component;

// Stand-in for TUIKit's unread badge: a TextView drawn as a red dot.

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class UnreadCountTextView extends AppCompatTextView {

    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /** Makes the badge a dot of size dp across. */
    public void setNormalSize(int size) {
        int px = Math.round(size * getResources().getDisplayMetrics().density);
        setWidth(px);
        setHeight(px);
    }
}
