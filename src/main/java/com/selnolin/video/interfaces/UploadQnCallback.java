/*
 * Upload listener that adds percentage progress reports on top of the success and failure events.
 */
package com.selnolin.video.interfaces;

public interface UploadQnCallback extends UploadQnListener {
    void onProgress(double percent);
}
