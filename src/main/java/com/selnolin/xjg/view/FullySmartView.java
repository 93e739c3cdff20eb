/*
 * Measures a SmartRefreshLayout against an almost unbounded height, so it sizes to all of its
 * content when nested in a scrolling parent.
 */
package com.selnolin.xjg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 用来填充ScrollView，ListView里面的SmartView，高度按全部内容测量
 *
 */
public class FullySmartView extends SmartRefreshLayout {

	public FullySmartView(Context context) {
		super(context);
	}

	public FullySmartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullySmartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// 重新计算heightSpec来满足高度全部显示
		int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The incoming heightSpec is ignored, so any height limit from the parent has no effect
		// here.
		super.onMeasure(widthSpec, height);
	}

}
