/*
 * Callback that reports voice playback state as an integer status code.
 */
package com.selnolin.video.interfaces;

public interface VoicePlayCallback {
    void playStatus(int status);
}
