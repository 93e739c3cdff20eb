/*
 * Carries a video's new share count, as a string, posted once a completed share is counted.
 */
package com.selnolin.video.event;

/**
 * 分享成功之后，通知当前视频更新分享数
 */
public class VideoShareEvent {
    private String shareNum;

    public VideoShareEvent(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getShareNum() {
        return shareNum;
    }
}
