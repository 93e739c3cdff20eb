/*
 * Callback for a choice between two start options, a video entry and a live entry.
 */
package com.selnolin.video.interfaces;

public interface MainStartChooseCallback {

    void onVideoClick();

    void onLiveClick();

}
