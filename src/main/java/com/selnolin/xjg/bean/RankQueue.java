/*
 * Pairs a list of ranked users with the current user's own entry.
 */
package com.selnolin.xjg.bean;

import com.selnolin.video.bean.UserBean;

import java.util.List;

import lombok.Data;

@Data
public class RankQueue {
    private List<UserBean> data;
    private UserBean user;//自己的
}
