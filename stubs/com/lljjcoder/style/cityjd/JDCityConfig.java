// Stands in for citypickerview (com.lljjcoder), which no reachable registry serves.
package com.lljjcoder.style.cityjd;

/**
 * How many levels the picker offers.
 */
public class JDCityConfig {

    public enum ShowType {
        /** Province, then city. */
        PRO_CITY,
        /** Province, then city, then district. */
        PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    ShowType getShowType() {
        return showType;
    }

    public static class Builder {

        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
