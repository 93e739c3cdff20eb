package com.selnolin.video.http;

/**
 * A reply whose info is read as one text (an HTML page, an object or an array).
 */
@lombok.Data
public class JsonObjectBean {
    private int ret;
    private String msg;
    private Bean data;

    @lombok.Data
    public static class Bean {
        private int code;
        private String msg;
        private String info;
    }
}
