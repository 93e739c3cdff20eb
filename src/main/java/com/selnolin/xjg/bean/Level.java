/*
 * Serializable Lombok data bean mixing int and string fields; @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class Level implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable; changing it makes them
     * fail to deserialize.
     */
    private static final long serialVersionUID = -8104241692854233344L;
    private int tiny;
    private String status;
    private int lifting;
    private int number;
    private String level;
    private String level_name;
    private String thumb_mark;
    private String lower_mark;
    private String lower_name;
    private String bg;
    private int wipeit;
}
