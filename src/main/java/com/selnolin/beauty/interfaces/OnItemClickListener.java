/*
 * Generic click callback carrying the clicked item and its position.
 */
package com.selnolin.beauty.interfaces;

/**
 * Item点击监听
 */

public interface OnItemClickListener<T> {

    void onItemClick(T t, int position);
}
