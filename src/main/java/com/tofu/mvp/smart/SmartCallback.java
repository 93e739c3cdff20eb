package com.tofu.mvp.smart;

/**
 * Receives each page a {@link SmartView} loads.
 */
public abstract class SmartCallback<T> {

    /**
     * Called on the main thread with the parsed reply.
     *
     * @return true when there is no more data to load
     */
    protected abstract boolean onSuccess(T e, boolean isRefresh);
}
