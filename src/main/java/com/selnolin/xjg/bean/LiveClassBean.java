/*
 * Serializable Lombok data bean; its protected fields stay reachable from subclasses and the same
 * package.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiveClassBean implements Serializable {
    protected int id;
    protected String name;
    protected String thumb;
    protected int orderNo;
    /**
     * Lombok names this boolean's accessors isAll() and setAll().
     */
    private boolean isAll;
    private String des;
    private boolean checked;
}
