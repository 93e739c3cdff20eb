/*
 * Receives a video upload's outcome: the finished bean, or failure.
 */
package com.selnolin.video.upload;

public interface VideoUploadCallback {
    void onSuccess(VideoUploadBean VideoUploadBean);
    void onFailure();
}
