/*
 * Lombok data bean holding a UserBean list and a separate count field.
 */
package com.selnolin.xjg.bean;

import com.selnolin.video.bean.UserBean;

import java.util.ArrayList;

import lombok.Data;

/**
 * 加入房间List
*/
@Data
public class JoinRoom {
    private ArrayList<UserBean> user;
    // 用户总数
    private int number;
}
