/*
 * Bundles the only value with the question list and the player rank rows.
 */
package com.selnolin.xjg.bean;

import com.selnolin.video.bean.Question;

import java.util.ArrayList;

import lombok.Data;

@Data
public class PrizeStart {
    private String only;
    private ArrayList<Question> question;//类容列表
    private ArrayList<PrizeRankBean> user;

}
