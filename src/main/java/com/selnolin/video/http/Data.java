package com.selnolin.video.http;

/**
 * The "data" part of a reply: code 0 is success, info holds each result as its JSON text.
 */
@lombok.Data
public class Data {
    private int code;
    private String msg;
    private String[] info;
}
