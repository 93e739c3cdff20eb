/*
 * One package entry with every data field kept as a String.
 */
package com.selnolin.video.bean;

import lombok.Data;

@Data
public class CoinVipBean {

    private String id;
    private String price;
    private String name;
    private String length;
    private String orderno;
    private String addtime;
    private String give_coin;
    private String anchor_number;
    private String anchor_profit;
    private String img;
    private String achievement;

    /**
     * Lombok generates isCheck() and setCheck() for this boolean.
     */
    private boolean isCheck;
}
