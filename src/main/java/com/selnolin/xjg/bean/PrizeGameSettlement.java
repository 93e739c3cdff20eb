/*
 * Holds one player's end-of-game settlement as string fields, a buddy flag and a level; Lombok's
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class PrizeGameSettlement implements Serializable {

    private static final long serialVersionUID = 6959230974269453903L;
    private String uid;
    private String avatar_thumb;
    private String fraction;
    private String rank;
    private String only;
    private String grade;
    private String ranking_id;
    private String present;//是否弃赛（升级赛完赛）
    private String user_nicename;
    /**
     * Lombok drops the is prefix for boolean fields, so these accessors are isBuddy() and
     * setBuddy().
     */
    private boolean isBuddy;

    private Level level;//用户等级
}
