/*
 * Data holder whose user list carries PrizeRankBean entries; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.selnolin.xjg.bean;

import java.util.List;

import lombok.Data;

@Data
public class Enroll {
    private long countdown;
    private long number;
    private int status;
    private int surplus;
    private int homeowner;
    private long realtime;
    private String only;
    private List<PrizeRankBean> user;
}
