/*
 * Result listener for an upload, where success carries a VideoUploadBean and failure carries
 * nothing.
 */
package com.selnolin.video.interfaces;

import com.selnolin.video.upload.VideoUploadBean;

public interface UploadQnListener {
    void onSuccess(VideoUploadBean body);

    void onFailed();
}
