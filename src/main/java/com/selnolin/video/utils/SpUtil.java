package com.selnolin.video.utils;

import com.tofu.mvp.util.XmlDB;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.event.LoginAppEvent;
import com.selnolin.xjg.util.GoXml;

import org.greenrobot.eventbus.EventBus;

/**
 * The video module's view of the session and its saved values. Login state is the one GoXml keeps;
 * values live in the same XmlDB store.
 */
public class SpUtil {

    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isLogin() {
        return GoXml.isLogin();
    }

    /**
     * MainActivity opens the login screen on this event.
     */
    public static void toLogin() {
        EventBus.getDefault().post(new LoginAppEvent());
    }

    /**
     * The bound mobile: the one on the saved user, the signed-in one, to whom binding adds it.
     */
    public static String mobile() {
        UserBean user = GoXml.getUser();
        return user != null ? user.getMobile() : "";
    }

    public static void putMobile(String mobile) {
        UserBean user = GoXml.getUser();
        user.setMobile(mobile);
        GoXml.putUser(user);
    }

    public void setStringValue(String key, String value) {
        XmlDB.get().put(key, value);
    }

    public String[] getMultiStringValue(String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = XmlDB.get().getString(keys[i]);
        }
        return values;
    }

    public void removeValue(String... keys) {
        for (String key : keys) {
            XmlDB.get().remove(key);
        }
    }
}
