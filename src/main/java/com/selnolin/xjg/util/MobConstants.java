/*
 * String identifiers for a phone option and several social platforms, kept together so callers
 * compare against the same literal values.
 */
package com.selnolin.xjg.util;

public class MobConstants {
    public static final String MOB_PHONE = "phone";
    public static final String MOB_WX = "wx";
    public static final String MOB_WX_PYQ = "wchat";
    public static final String MOB_QQ = "qq";
    public static final String MOB_QZONE = "qzone";
    public static final String MOB_FACEBOOK = "facebook";
    public static final String MOB_TWITTER = "twitter";
}
