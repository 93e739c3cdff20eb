/*
 * Holds one nearby game area listing with price, type, number, status, image, minimum and maximum
 * booking time, user and service address.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

/**
 * 附近的游戏区域
 **/
@Data
public class NearbyGameArea {

    /**
     * Every field is a String, including price and the booking times, so callers must parse them
     * before doing arithmetic.
     */
    private String id;

    private String price;

    private String type;

    private String number;
    /**
     * 添加时间
     */
    private String add_time;

    private String status;

    private String present_id;
    /**
     * 图片
     */
    private String img;
    /**
     * 最大预定时间
     */
    private String maximum_time;
    /**
     * 最小预定时间
     */
    private String minimum_time;

    private String user;
    /**
     * 服务地点
     */
    private String address;
}
