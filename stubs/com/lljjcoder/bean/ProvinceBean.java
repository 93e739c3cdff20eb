// Stands in for citypickerview (com.lljjcoder), which no reachable registry serves.
package com.lljjcoder.bean;

/**
 * A province (or a city at province level).
 */
public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
