/*
 * Plain data holder; Lombok @Data generates getters, setters, equals, hashCode and toString from
 * these fields.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class BuddyApply {
    private String id;
    private String uid;
    private String avatar;
    private String user_nicename;
    private int status;
    private long add_time;
    private String member_id;
}
