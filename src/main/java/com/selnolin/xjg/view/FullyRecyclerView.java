/*
 * Makes a RecyclerView report the full height of its content, so it can sit inside another
 * scrolling container. The height limit is replaced, and the measured result is written back into
 * the layout params.
 */
package com.selnolin.xjg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用来填充ScrollView，ListView里面的RecyclerView，高度按全部内容测量
 *
 */
public class FullyRecyclerView extends RecyclerView {

	public FullyRecyclerView(Context context) {
		super(context);
	}

	public FullyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		// 重新计算heightSpec来满足高度全部显示
		int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 keeps the size within the 30 bits that MeasureSpec leaves beside
		// its two mode bits.
		super.onMeasure(widthSpec, height);

		// Pins the layout height to the measured content, so the parent lays out the full list.
		getLayoutParams().height = getMeasuredHeight();

		// The outer container then does all the scrolling.
		setNestedScrollingEnabled(false);
	}

}
