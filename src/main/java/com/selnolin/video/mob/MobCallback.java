package com.selnolin.video.mob;

/**
 * The outcome of a sign-in or share, as the app's screens take it. onSuccess gets a LoginData
 * after a sign-in; onFinish follows the other calls where the helper says so.
 */
public interface MobCallback {
    void onSuccess(Object data);

    void onError();

    void onCancel();

    void onFinish();
}
