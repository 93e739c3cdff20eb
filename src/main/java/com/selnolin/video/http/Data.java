package com.selnolin.video.http;

/**
 * The data of a JsonBean: the call's code (0 for success, 700 for a lapsed login), its message,
 * and its results, each a JSON text.
 */
@lombok.Data
public class Data {
    private int code;
    private String msg;
    private String[] info;
}
