/*
 * Data holder pairing a code and message with a list of items, one U record, and a seniority list
 * that reuses GameZone's profile type; Lombok @Data supplies accessors, equals, hashCode and
 * toString.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GameZoneItem {

    private int code;
    private String msg;
    private List<Item> info;
    private U my_user;
    /**
     * Shares GameZone.UserArray.P, so editing that class's fields also changes the elements of
     * this list.
     */
    private List<GameZone.UserArray.P> seniority;

    @Data
    public static class Item implements Serializable {
        private String id;
        private String price;
        private String type;
        private int number;
        private String img;
        private String current_number;
        private String name;
    }

    @Data
    public static class U implements Serializable {
        private int accuracy;
        private int error;
        private int acc;
        private String lives_info;
        private String lives_bj;
        private int level;
        private String level_name;
        private int experience;
        private String thumb_mark;
    }
}
