/*
 * Pairs a list of UserBean entries with a StandardSequence string.
 */
package com.selnolin.video.bean;

import java.util.List;

import lombok.Data;

//会话列表的邻居实体
@Data
public class Buddy {
    private List<UserBean> user;
    private String StandardSequence;
}
