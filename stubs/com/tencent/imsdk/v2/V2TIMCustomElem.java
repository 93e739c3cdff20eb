package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's custom element: the bytes of an app-defined message (the game
// pushes of the stand-in backend are JSON text {"type":KEY,"data":PAYLOAD}).

public class V2TIMCustomElem {

    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
