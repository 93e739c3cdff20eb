package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class Award implements Serializable {

    /**
     * money : 金额
     * rank : 排名
     * img : 图片
     * title : 酒店
     * brief : 业务
     * info : 单业务
     */

    private String id;
    private String type;
    /**
     * Money and rank are strings; parse them before arithmetic or sorting by rank.
     */
    private String money;
    private String rank;
    private String img;
    private String title;
    private String brief;
    private String info;



    private static final long serialVersionUID = 8464420637429851111L;
}
