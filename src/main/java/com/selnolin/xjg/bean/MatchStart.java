/*
 * Carries a match-start reply as a status string and a list of users; Lombok's @Data generates the
 * accessors.
 */
package com.selnolin.xjg.bean;

import com.selnolin.video.bean.UserBean;

import java.util.List;

import lombok.Data;

/**
 * 赛事开始
 **/
@Data
public class MatchStart {

    private String status;
    private List<UserBean> user;
}
