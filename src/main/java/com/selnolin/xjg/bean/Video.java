/*
 * Holds msg and ret with a nested Data carrying code, msg and a VideoBean list; Lombok generates
 * accessors.
 */
package com.selnolin.xjg.bean;

import com.selnolin.video.bean.VideoBean;

import java.util.List;

@lombok.Data
public class Video {

    private String msg;
    private int ret;
    private Video.Data data;
    @lombok.Data
    public static class Data {

        private int code;
        private String msg;
        private List<VideoBean> info;
    }
}
