/*
 * Serializable data holder for a live class entry, with accessors, equals, hashCode and toString
 * generated by Lombok.
 */
package com.selnolin.video.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveClassBean implements Serializable {
    protected int id;
    protected String name;
    protected String thumb;
    protected int orderNo;

    /**
     * Lombok names this boolean's accessors isAll() and setAll(), dropping the field's "is"
     * prefix.
     */
    private boolean isAll;
    private String des;
    private boolean checked;//选中状态


}
