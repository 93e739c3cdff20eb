// Stands in for citypickerview (com.lljjcoder), which no reachable registry serves.
package com.lljjcoder.bean;

/**
 * A district of a city.
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
