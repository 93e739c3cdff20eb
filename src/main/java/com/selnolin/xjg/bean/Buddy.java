/*
 * Groups a user list under one StandardSequence value, such as the sample's A; Lombok generates
 * the accessors.
 */
package com.selnolin.xjg.bean;

import com.selnolin.video.bean.UserBean;

import java.util.List;

import lombok.Data;

@Data
public class Buddy {
    /**
     * user : [{"uid":"","avatar":"头像","nickname":"昵称","is_member":""}]
     * StandardSequence : A
     */

    private List<UserBean> user;
    private String StandardSequence;



}
