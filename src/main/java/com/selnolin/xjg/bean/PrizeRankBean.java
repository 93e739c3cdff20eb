/*
 * Describes one row of a rank list: user identity, avatar, score and rank text; Lombok's @Data
 * generates its accessors, equals, hashCode and toString.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 排名列表
 */
@Data
public class PrizeRankBean implements Serializable {
    /**
     * Keeping this value fixed lets serialized rows still be read after the class changes
     * compatibly.
     */
    private static final long serialVersionUID = -2900758717747207728L;
    private String user_nicename;
    private String avatar_thumb;//头像
    private String fraction;//我的分数

    private String uid;//id
    private String rank;
    private String only;

    private String grade;//排名名字；等级
    private String ranking_id;//排名id

    private String chatrooms;
    /**
     * type
     * 添加 type：0：正常，1：用户信息为空，填充留白的
     */
    private int type;

    private String id;

    private String lives_bj;

    private String level_name;//用户等级

    private String addFraction;//增加的分数
}
