/*
 * Holds one gift record as string fields plus an int position. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString, and Serializable lets instances be written out and read
 * back.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftBean implements Serializable {
    private String id;
    private String uid;
    private String type;
    private String present_id;
    private String status;
    private String tracking_number;
    private String add_time;
    private String ranking_id;
    private String presid;
    private String name;
    /**
     * The amount is kept as a String, so any arithmetic needs parsing first.
     */
    private String money;
    private String types;
    private String counter_code;
    private String img;
    private String pay_type;
    private String present_type;
    private String title;
    private String user_name;
    private String brief;
    private String info;
    /**
     * 礼物的位置（下标）
     */
    private int position;
}
