/*
 * Serializable Lombok data holder that groups ranked users, two team integers, a chatroom string,
 * a question list and a theme flag, with @Data accessors.
 */
package com.selnolin.xjg.bean;

import com.selnolin.video.bean.Question;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class RankTopic implements Serializable {
    private static final long serialVersionUID = 6642495212396209224L;
    private ArrayList<PrizeRankBean> user;
    private int Ateam;
    private int BTeam;
    private String chatrooms;
    private ArrayList<Question> questlon;
    private boolean isTheme;
}
