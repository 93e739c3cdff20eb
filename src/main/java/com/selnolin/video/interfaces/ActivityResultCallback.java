/*
 * Callback for an activity result: subclasses must handle the returned Intent, while the failure
 * hook does nothing unless overridden.
 */
package com.selnolin.video.interfaces;

import android.content.Intent;

public abstract class ActivityResultCallback {
    public abstract void onSuccess(Intent intent);

    public void onFailure() {

    }
}
