/*
 * Identifies a deleted video either by its id or by its VideoBean, one per constructor.
 */
package com.selnolin.video.event;

import com.selnolin.video.bean.VideoBean;

/**
 * 删除视频之后，通知其他界面更新
 */

public class VideoDeleteEvent {
    private String mVideoId;
    private VideoBean videoBean;

    /**
     * This constructor leaves videoBean null, so readers must check which of the two getters
     * returns a value.
     */
    public VideoDeleteEvent(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    /**
     * This constructor leaves mVideoId null, so getVideoId returns null for events built this way.
     */
    public VideoDeleteEvent(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }
}
