/*
 * Flat record for one bill entry; every field is a String except addtime, a long, and Lombok @Data
 * supplies accessors, equals and hashCode.
 */
package com.selnolin.video.bean;

import lombok.Data;

@Data
public class BillItemBean {
    private String id;
    private String uid;
    private String touid;
    private String money;
    private String coin;
    private String coin_give;
    private String orderno;
    private String trade_no;
    private String status;
    private long addtime;
    private String type;
    private String ambient;
    private String pid;
    private String votes;
    private String account;
}
