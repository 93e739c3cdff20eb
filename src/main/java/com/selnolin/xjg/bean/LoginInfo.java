/*
 * Lombok data bean carrying an id, a token and two int fields.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

/**
 * 登入信息
 */
@Data
public class LoginInfo {

    private String id;
    private String token;
    private int isreg;
    private int isagent;
}
