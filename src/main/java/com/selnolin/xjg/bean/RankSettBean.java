/*
 * Serializable Lombok data holder for one ranked user's profile, chatroom and timing fields. @Data
 * generates accessors, equals, hashCode and toString, and the class has no behavior of its own.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class RankSettBean implements Serializable {
    /**
     * Keep this value fixed when editing fields so that previously serialized instances still
     * deserialize.
     */
    private static final long serialVersionUID = 2558999822372779147L;
    private String id;
    private String avatar_thumb;
    private int type;
    private String user_nicename;
    private String chatrooms;
    private String itemnumber;
    private String fraction;
    private String robot;
    private float the_earliest;
    private float the_latest;
    private int probability;
    private Level level;
    private int good_friends;
    private boolean applyBuddyed;
    private ArrayList<String> good_relationship;
}
