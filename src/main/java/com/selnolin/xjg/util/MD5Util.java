package com.selnolin.xjg.util;

/**
 * The same sign rule as the video module's MD5Util.
 */
public class MD5Util {

    public static String getMD5(String text) {
        return com.selnolin.video.utils.MD5Util.getMD5(text);
    }
}
