package com.selnolin.video.mob;

import android.app.Activity;
import android.content.Intent;

import cn.sharesdk.framework.Mob;
import cn.sharesdk.framework.MobConstants;

import java.util.Map;

/**
 * Third-party sign-in for the login screen: asks the sign-in SDK for the account on the chosen
 * platform and hands it to the screen as a LoginData, which the screen then logs in with.
 */
public class MobLoginUtil {

    /** The sign-in started by onLogin, until it answers or release drops it. */
    private LoginCallback mPending;

    /**
     * @param type the app's key of the platform ("qq", "wx", ...)
     * @return the platform's name, such as "QQ", or null for an unknown key
     */
    public static String getPlatName(String type) {
        return Mob.MAP.get(type);
    }

    public void onLogin(String type, MobCallback callback) {
        mPending = new LoginCallback(type, callback);
        Mob.authorize(getPlatName(type), mPending);
    }

    /**
     * QQ signs in through its own app; its SDK answers either at once or through
     * onActivityResult, which the screen passes on with the same callback.
     */
    public static void onQQLogin(Activity activity, MobCallback callback) {
        Mob.authorize(getPlatName(MobConstants.MOB_QQ), new LoginCallback(MobConstants.MOB_QQ, callback));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, MobCallback callback) {
        Mob.onActivityResult(requestCode, resultCode, data, new LoginCallback(MobConstants.MOB_QQ, callback));
    }

    public static void logoutQQ() {
        Mob.logout(getPlatName(MobConstants.MOB_QQ));
    }

    /**
     * Drops the screen's callback, so that a sign-in answering after the screen has gone reaches
     * nobody.
     */
    public void release() {
        if (mPending != null) {
            mPending.callback = null;
            mPending = null;
        }
    }

    /**
     * Turns the SDK's answer into the app's: the account Map ("openid", "nickname", "avatar")
     * becomes a LoginData of the platform key.
     */
    private static class LoginCallback implements cn.sharesdk.framework.MobCallback {
        private final String type;
        private MobCallback callback;

        LoginCallback(String type, MobCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onComplete(Object result) {
            if (callback != null) {
                Map<?, ?> account = (Map<?, ?>) result;
                callback.onSuccess(new LoginData((String) account.get("openid"), (String) account.get("nickname"),
                        (String) account.get("avatar"), type));
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onError() {
            if (callback != null) {
                callback.onError();
            }
        }
    }
}
