package com.selnolin.video.event;

/**
 * 点赞之后，通知列表更新该视频的点赞数
 */
public class VideoLikeEvent {
    /**
     * The video's index in the list the player was opened from.
     */
    private int position;
    private String likeNum;

    public VideoLikeEvent(int position, String likeNum) {
        this.position = position;
        this.likeNum = likeNum;
    }

    public int getPosition() {
        return position;
    }

    public String getLikeNum() {
        return likeNum;
    }
}
