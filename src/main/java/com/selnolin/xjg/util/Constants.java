/*
 * Shared string constants: a device label, a salt, editor and login action names, and the intent
 * extra key under which RouteUtil passes a login-invalid reason.
 */
package com.selnolin.xjg.util;

public class Constants {

    public static final String DEVICE = "android";
    public static final String SALT = "YOUR_SALT";

    public static final String EDITOR_NAME = "EDITOR_NAME";
    public static final String EDITOR_SIGN = "EDITOR_SIGN";

    public static final String LOGIN_NORMAL_ACTION = "LOGIN_NORMAL_ACTION";
    public static final String LOGIN_OPERATE_ACTION = "LOGIN_OPERATE_ACTION";

    public static final String TIP = "PATH_LOGIN_INVALID";
}
