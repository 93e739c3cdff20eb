/*
 * Contract for an image flow: a hook before the camera starts, then either the resulting File or a
 * failure.
 */
package com.selnolin.video.interfaces;

import java.io.File;

public interface ImageResultCallback {

    void onSuccess(File file);

    void onFailure();

    void beforeCamera();

}
