package com.tofu.mvp.util;

import android.content.Context;

/**
 * Sizes of the screen and the status bar, in pixels.
 */
public final class WindowUtil {

    private WindowUtil() {
    }

    /** 0 where the system has no status bar dimension. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
