package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's message listener (called on the main thread).

public abstract class V2TIMAdvancedMsgListener {

    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
