/*
 * Serializable data holder whose accessors, equals, hashCode and toString come from Lombok @Data.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CreateRankRoom implements Serializable {
    private static final long serialVersionUID = -8071821299229887504L;
    private String chatrooms;
    private String level;
    private String rankId;
    private int num;
    private int number;
    private int type;
    /**
     * For boolean fields named with an is prefix, Lombok drops it: the getter is
     * isNotBase64RoomId() and the setter setNotBase64RoomId().
     */
    private boolean isNotBase64RoomId;
    private boolean isTheme;
    private boolean isMyRankInToMember;
    private boolean homeowner;
}
