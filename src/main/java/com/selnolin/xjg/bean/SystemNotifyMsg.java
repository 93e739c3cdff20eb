/*
 * Lombok data holder with three int counts: friends, system and comment.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class SystemNotifyMsg {

    private int friends;
    private int system;
    private int comment;

}
