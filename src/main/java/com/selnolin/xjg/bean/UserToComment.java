/*
 * Lombok data holder for one comment: the id fields uid, touid, videoid, commentid and parentid,
 * plus content, likes, addtime and display fields.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class UserToComment {

    private String id;
    private String uid;
    private String touid;
    private String videoid;
    private String commentid;
    private String parentid;
    private String content;
    private String likes;
    private long addtime;
    private String at_info;
    private String type;
    private String user_nicename;
    private String avatar;
    private String href;
    /**
     * Lombok generates isPlayAudio() and setPlayAudio() for this boolean.
     */
    private boolean playAudio;
    private int position;

}
