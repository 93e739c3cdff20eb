package com.selnolin.video.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A comment on a video. type: "1" text, "2" image URL, "3" voice URL, "4" video URL in content. A
 * reply names the comment it answers in parentid and its thread's first comment in commentid ("0"
 * for a comment on the video itself).
 */
@Data
public class VideoCommentBean implements Serializable {
    private static final long serialVersionUID = 4113420580317349624L;
    private String id;
    private String uid;
    private String touid;
    private String videoid;
    private String commentid;
    private String parentid;
    private String content;
    private String likes;
    /**
     * In seconds.
     */
    private long addtime;
    private String at_info;
    private String type;
    private String user_nicename;
    private String avatar;
    /**
     * "1" when the viewer likes it.
     */
    private String islike;
    /**
     * The name of whom a reply answers, "" for a comment on the video.
     */
    private String touser_nicename;
}
