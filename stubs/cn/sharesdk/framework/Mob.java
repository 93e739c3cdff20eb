package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the sign-in and share SDK (QQ, QZone, WeChat), which needs the QQ and WeChat apps
 * and their servers. Signing in answers for the chosen platform with the stand-in's own account;
 * sharing reports that the link was handed on. Answers come on the main thread, as the SDK's do.
 */
public class Mob {
    /** The app's platform keys (MobConstants) and the platform each stands for. */
    public static final Map<String, String> MAP = new HashMap<>();

    static {
        MAP.put(MobConstants.MOB_WX, "Wechat");
        MAP.put(MobConstants.MOB_WX_PYQ, "WechatMoments");
        MAP.put(MobConstants.MOB_QQ, "QQ");
        MAP.put(MobConstants.MOB_QZONE, "QZone");
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The stand-in talks to no app or server, so there is nothing to set up.
     */
    public static void instance(Context context) {
    }

    /**
     * Signs in on the platform (a value of MAP). onComplete gets the account as a Map of
     * "openid", "nickname" and "avatar", all saying they are the stand-in's.
     */
    public static void authorize(String platform, MobCallback callback) {
        Map<String, String> account = new HashMap<>();
        account.put("openid", "stand-in-" + platform.toLowerCase(Locale.ROOT));
        account.put("nickname", platform + " stand-in user");
        account.put("avatar", "");
        complete(callback, account);
    }

    /**
     * The stand-in holds no session, so there is none to end.
     */
    public static void logout(String platform) {
    }

    public static void shareQQ(Activity activity, String url, MobCallback callback) {
        complete(callback, url);
    }

    public static void shareQQZone(Activity activity, String url, MobCallback callback) {
        complete(callback, url);
    }

    /**
     * The stand-in answers without opening another app, so no answer comes back this way.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, MobCallback callback) {
    }

    private static void complete(final MobCallback callback, final Object result) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(result);
            }
        });
    }
}
