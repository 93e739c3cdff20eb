/*
 * Callback carrying the success or error outcome of sending a video.
 */
package com.selnolin.video.interfaces;

public interface VideoSendCallback {

    void onSuccess();

    void onError();

}
