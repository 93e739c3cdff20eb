package com.selnolin.video.http;

/**
 * The backend's answer as HttpCallback reads it: ret (200 when the call went through), msg, and
 * the call's own result in data. Lombok's Data is named in full, as this package has a Data class.
 */
@lombok.Data
public class JsonBean {
    private int ret;
    private String msg;
    private Data data;
}
