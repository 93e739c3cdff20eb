/*
 * Converts text to and from Base64 over its UTF-8 bytes, using NO_WRAP so encoded output has no
 * line breaks.
 */
package com.selnolin.xjg.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    public static String encodeWord(String t) throws UnsupportedEncodingException {
        return Base64.encodeToString(t.getBytes("utf-8"), Base64.NO_WRAP);
    }
    public static String decodeWord(String t) throws UnsupportedEncodingException {
        return new String(Base64.decode(t,Base64.NO_WRAP),"utf-8");
    }
}
