package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's completion callback (called on the main thread).

public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
