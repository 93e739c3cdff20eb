/*
 * Pairs a video id with a comment count, both set in the constructor and replaceable through the
 * setters.
 */
package com.selnolin.video.event;

/**
 * 根据视频id更新评论数量
 */

public class VideoCommentEvent {
    private String mVideoId;
    /**
     * The count is kept as a String, so whoever reads it must parse or format the value.
     */
    private String mCommentNum;

    public VideoCommentEvent(String videoId, String commentNum) {
        mVideoId = videoId;
        mCommentNum = commentNum;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getCommentNum() {
        return mCommentNum;
    }

    public void setCommentNum(String commentNum) {
        mCommentNum = commentNum;
    }
}
