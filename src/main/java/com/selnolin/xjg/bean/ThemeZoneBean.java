/*
 * Lombok data holder: a ret and msg envelope whose DATA holds a code, a msg and a list of Zone
 * entries.
 */
package com.selnolin.xjg.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ThemeZoneBean {

    private int ret;
    private String msg;
    private DATA data;

    @Data
    public static class DATA {

        private int code;
        private String msg;
        private List<Zone> info;


    }

    /**
     * Zone is the only class here that implements Serializable.
     */
    @Data
    public static class Zone implements Serializable {

        private String id;
        private String name;
        private String img;
    }
}
