/*
 * Lombok data bean of four string fields, with number kept as text.
 */
package com.selnolin.xjg.bean;

import lombok.Data;

@Data
public class Label {
    private String id;
    private String name;
    private String number;
    private String add_time;
}
