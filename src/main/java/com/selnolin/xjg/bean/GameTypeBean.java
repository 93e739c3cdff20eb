/*
 * Serializable Lombok data holder with no explicit serialVersionUID, so Java derives one from the
 * class shape and any field change breaks older serialized forms.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GameTypeBean implements Serializable {
    private String id;
    private String name;
    private String img;
    private String price;
    private String type;
    private String number;
    private String address;
    private int resId;
    private GameZone.UserArray user_array;//座位列表
}
