/*
 * Listener told of soft-keyboard height changes with a status code, which also reports whether
 * soft input is showing.
 */
package com.selnolin.video.interfaces;

public interface KeyBoardHeightChangeListener {

    void onKeyBoardHeightChanged(int softKeyBoardHeight, int status);

    boolean isSoftInputShowed();
}
