/*
 * Opens the login-invalid screen on top of MainActivity, passing the reason string under the
 * Constants.TIP extra key.
 */
package com.selnolin.xjg.util;

import android.app.Activity;
import android.content.Intent;

import com.tofu.mvp.util.ActivityManager;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.ui.activity.LoginInvalidActivity;

public class RouteUtil {

    public static final String PATH_LOGIN_INVALID = "/main/LoginInvalidActivity";

    public static void forwardLoginInvalid(String type) {
        Activity mainActivity = ActivityManager.getInstance().findActivity(MainActivity.class);
        // When findActivity returns no MainActivity, nothing is started, so the screen can only
        // appear while the main screen is tracked.
        if (mainActivity != null) {
            Intent intent = new Intent(mainActivity, LoginInvalidActivity.class);
            intent.putExtra(Constants.TIP, type);
            mainActivity.startActivity(intent);
        }
    }

}
