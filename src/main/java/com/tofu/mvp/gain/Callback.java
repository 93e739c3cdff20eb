package com.tofu.mvp.gain;

/**
 * Result of a request sent through {@link Gain}; both methods run on the main thread.
 */
public interface Callback<T> {

    void onSuccess(T response);

    void onFailed(String errMessage);
}
