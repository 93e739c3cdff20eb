/*
 * Generic click listener that receives the clicked item of type T and its position.
 */
package com.selnolin.video.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(T bean, int position);
}
