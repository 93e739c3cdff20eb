/*
 * Serializable holder whose settings are all kept as strings; Lombok @Data supplies accessors and
 * equality.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GameConfig implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled.
     */
    private static final long serialVersionUID = -7197398713708451006L;

    private String id;
    private String wait_time;
    private String countdown_file;
    private String prize_count_down;
    private String ranking_count_down;
}
