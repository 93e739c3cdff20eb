/*
 * Listener for a face picker: a chosen face's name and list position, or a press on delete.
 */
package com.selnolin.video.interfaces;

public interface OnFaceClickListener {

    void onFaceClick(String faceName, int position);

    void onFaceDeleteClick();
}
