package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's send callback (called on the main thread).

public interface V2TIMSendCallback<T> {

    void onError(int code, String desc);

    void onSuccess(T t);

    /** Percent of an upload; the relay sends a message in one request and reports none. */
    void onProgress(int progress);
}
