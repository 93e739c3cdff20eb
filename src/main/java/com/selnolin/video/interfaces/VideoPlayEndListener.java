/*
 * Listener notified with the VideoBean whose playback has ended.
 */
package com.selnolin.video.interfaces;

import com.selnolin.video.bean.VideoBean;

public interface VideoPlayEndListener {
    void onVideoPlayEnd(VideoBean videoReturnBean);
}
