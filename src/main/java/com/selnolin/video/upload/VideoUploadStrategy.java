/*
 * Uploads a VideoUploadBean, reporting via VideoUploadCallback, with cancellation support.
 */
package com.selnolin.video.upload;

public interface VideoUploadStrategy {
    void upload(VideoUploadBean VideoUploadBean, VideoUploadCallback callback);
    void cancel();
}
