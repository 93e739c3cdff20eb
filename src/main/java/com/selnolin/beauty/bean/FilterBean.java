package com.selnolin.beauty.bean;

import lombok.Data;

/**
 * One filter of the beauty panel: its name, its icon and the beauty SDK's filter it selects.
 */
@Data
public class FilterBean {
    private String name;
    private int icon;
    private String filter;
}
