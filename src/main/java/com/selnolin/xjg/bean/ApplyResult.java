package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ApplyResult implements Serializable{

    /**
     * Pinned so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 3597357862407280633L;

    /**
     * countdown : 多少时间后
     * number : 报名人数
     * status : 状态 0为倒计时 1为已开始 2为已截至
     * surplus : 剩余人数
     * homeowner : 是否为房主 0为否 1为是
     * realtime : 房间服务器时间
     * only : 房间SN码
     * num : 房间总人数
     * ranking_id : 比赛id
     * address : 地址
     */

    private long countdown;
    private long number;
    /**
     * 0 counting down, 1 started, 2 closed; homeowner is 1 for the room owner.
     */
    private int status;
    private int surplus;
    private int homeowner;
    private long realtime;
    private String only;
    private int num;
    private String ranking_id;
    private String address;
    private int coin;


}
