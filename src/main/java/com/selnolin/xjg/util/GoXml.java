/*
 * Stores and reads the signed-in user's state in the XmlDB key-value store: the uid and token
 * strings, a third-party-login flag, and whole config, user, game config and last system message
 * objects. Nearly every method first checks XmlDB.getApp() and does nothing, or returns an empty
 * default ("", false or null), when it is null. A session counts as logged in only when both a uid
 * and a token are non-empty. clearLogin blanks those two, while exit also removes the stored user,
 * the last system message and three cash account values kept in SpUtil.
 */
package com.selnolin.xjg.util;

import android.text.TextUtils;

import com.tofu.mvp.util.XmlDB;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.bean.SystemMessageBean;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.xjg.bean.GameConfig;

public class GoXml {

    public static String getUserId() {
        // When no uuid is stored the id falls back to the stored UserBean, so a user saved with
        // putUser still yields an id after clearLogin blanks "uuid".
        if (XmlDB.getApp() != null && TextUtils.isEmpty(XmlDB.get().getString("uuid"))) {
            UserBean userBean=getUser();
            if(userBean!=null){
                return userBean.getId();
            }
        }
        return XmlDB.get().getString("uuid");
    }

    public static void putUid(String uid) {
        if (XmlDB.getApp() == null) {
            return;
        }
        XmlDB.get().put("uuid", uid);
    }

    public static void loginType(boolean isBuyThird) {
        if (XmlDB.getApp() == null) {
            return;
        }
        XmlDB.get().put("isBuyThird", isBuyThird);
    }

    /**
     * 是否是第三方登录
     */
    public static boolean isBuyThird() {
        if (XmlDB.getApp() == null) {
            return false;
        }
        return XmlDB.get().getBoolean("isBuyThird");
    }

    public static void putToken(String token) {
        if (XmlDB.getApp() == null) {
            return;
        }
        XmlDB.get().put("token", token);
    }

    public static String getToken() {
        if (XmlDB.getApp() == null) {
            return "";
        }
        return XmlDB.get().getString("token");
    }

    public static void clearLogin() {
        if (XmlDB.getApp() == null) {
            return;
        }
        XmlDB.get().put("uuid", "")
                .put("token", "");
    }

    public static void putConfig(ConfigBean configBean) {
        if (XmlDB.getApp() == null) {
            return;
        }
        XmlDB.get().putObject(configBean);
    }

    public static ConfigBean getConfig() {
        if (XmlDB.getApp() == null) {
            return null;
        }
        return XmlDB.get().getObject(ConfigBean.class);
    }

    public static void putUser(UserBean userBean) {
        if (XmlDB.getApp() == null) {
            return;
        }
        XmlDB.get().putObject(userBean);
    }

    public static UserBean getUser() {
        if (XmlDB.getApp() == null) {
            return null;
        }
        return XmlDB.get().getObject(UserBean.class);
    }

    public static boolean isLogin() {
        // Example: a stored uid with a token left empty by putToken("") reports not logged in.
        return XmlDB.getApp() != null && !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getToken());
    }

    public static boolean isEqualsUid(String userId) {
        String currentUserId = getUserId();
        // TextUtils.equals treats two nulls as equal, so this early return keeps a null current id
        // from matching a null argument.
        if (currentUserId == null) {
            return false;
        }
        return TextUtils.equals(currentUserId, userId);
    }

    public static void putGameCongif(GameConfig gameConfig){
        if (XmlDB.getApp() == null) {
            return;
        }
        XmlDB.get().putObject(gameConfig);
    }

    public static GameConfig getGameConfig() {
        if (XmlDB.getApp() == null) {
            return null;
        }
        return XmlDB.get().getObject(GameConfig.class);
    }

    public static void putLastSystemMsg(SystemMessageBean messageBean) {
        if (XmlDB.getApp() == null) {
            return;
        }
        XmlDB.get().putObject(messageBean);
    }

    public static SystemMessageBean getLocateLastSystemMsg() {
        return XmlDB.get().getObject(SystemMessageBean.class);
    }

    public static void exit() {
        if (XmlDB.getApp() == null) {
            return;
        }
        // The uid and token are blanked rather than removed; since the UserBean is removed next,
        // getUserId has no stored user to fall back to and isLogin returns false afterwards.
        putUid("");
        putToken("");
        XmlDB.get().remove(UserBean.class.getName());
        XmlDB.get().remove(SystemMessageBean.class.getName());
        SpUtil.getInstance().removeValue("cashAccountID", "cashAccount", "cashAccountType");
    }
}
