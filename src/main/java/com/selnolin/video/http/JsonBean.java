package com.selnolin.video.http;


/**
 * A whole reply: ret 200 means the server handled it; data then says how.
 */
@lombok.Data
public class JsonBean {
    private int ret;
    private String msg;
    private com.selnolin.video.http.Data data;
}
