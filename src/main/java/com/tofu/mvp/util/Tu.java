package com.tofu.mvp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts from anywhere: calls off the main thread are posted to it, and empty texts (such as a null
 * error message passed straight through) show nothing.
 */
public final class Tu {

    private static final Tu INSTANCE = new Tu();

    private Tu() {
    }

    public static Tu get() {
        return INSTANCE;
    }

    public void tu(String text) {
        Context app = XmlDB.getApp();
        if (app == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> tu(text));
            return;
        }
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }

    public void tu(@StringRes int text) {
        Context app = XmlDB.getApp();
        if (app != null) {
            tu(app.getString(text));
        }
    }
}
