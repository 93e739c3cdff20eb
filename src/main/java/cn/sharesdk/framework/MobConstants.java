/*
 * Public string constants for platform identifiers; being compile-time constants, they are inlined
 * into callers, so changing a value means recompiling those callers.
 */
package cn.sharesdk.framework;

public class MobConstants {
    public static final String MOB_WX_PYQ = "wchat";
    public static final String MOB_WX = "wx";
    public static final String MOB_QQ = "qq";
    public static final String MOB_FACEBOOK = "facebook";
    public static final String MOB_TWITTER = "twitter";
    public static final String MOB_QZONE = "qzone";
    public static final String MOB_PHONE = "phone";

    public MobConstants() {
    }
}
