// Stands in for citypickerview (com.lljjcoder), which no reachable registry serves.
package com.lljjcoder.bean;

/**
 * A city of a province.
 */
public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
