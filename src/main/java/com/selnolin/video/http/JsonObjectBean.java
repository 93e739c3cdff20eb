package com.selnolin.video.http;

import lombok.Data;

/**
 * The backend's answer as HttpBeanCallback reads it: like JsonBean, but the result (info) is one
 * text, not a list.
 */
@Data
public class JsonObjectBean {
    private int ret;
    private String msg;
    private Bean data;

    @Data
    public static class Bean {
        private int code;
        private String msg;
        private String info;
    }
}
