package com.tencent.imsdk.v2;

// Stand-in for the Tencent IM SDK's sound element: a voice message's local file and length.

public class V2TIMSoundElem {

    private final String path;
    private final int duration;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    /** The local file: the recording when sent, a downloaded copy when received. */
    public String getPath() {
        return path;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
