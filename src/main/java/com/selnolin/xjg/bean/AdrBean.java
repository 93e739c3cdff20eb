package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdrBean implements Serializable {
    /**
     * id : 收货地址ID
     * uid : 用户ID
     * province : 省份
     * address : 详细地址
     * def : 是否为默认地址，1是 0否
     * city : 城市
     * area : 区
     * phone : 联系方式
     * name : 收货人姓名
     * add_time : 添加时间
     */

    private String id;
    private String uid;
    private String province;
    private String address;
    /**
     * "1" marks the default address and "0" any other; it is text, so compare it as a string.
     */
    private String def;
    private String city;
    private String area;
    private String phone;
    private String name;
    private String add_time;


}
