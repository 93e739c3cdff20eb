/*
 * Two-level response for bill records: an outer ret and msg, then a nested code, msg and list of
 * items.
 */
package com.selnolin.video.bean;

import java.util.List;

import lombok.Data;

@Data
public class BillBean {
    private int ret;
    private String msg;
    private DATA data;

    @Data
    public static class DATA {
        private int code;
        private String msg;
        private List<BillItemBean> info;
    }
}
