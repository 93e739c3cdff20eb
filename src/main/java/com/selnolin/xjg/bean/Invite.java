/*
 * Holds one invited user's profile, room and ranking fields. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 被邀请人的信息
 */
@Data
public class Invite implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances be read back after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 6464347882459690373L;
    /* uid,类型用String接收 */
    private String uid;
    /* 头像缩略图 */
    private String avatar_thumb;
    /* 用户头像 */
    private String avatar;
    /* 用户昵称 */
    private String user_nicename;
    /* 房间号 */
    private String chatrooms;
    /* 排名ID */
    private String ranking_id;
    /* 类型 */
    private String type;
    /* 次数 */
    private int number;
}
