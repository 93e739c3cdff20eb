package com.tofu.mvp.util;

import android.util.Log;

/**
 * Logcat under one tag; a null message is logged as "null" rather than throwing.
 */
public final class Print {

    private static final String TAG = "Print";

    private Print() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
