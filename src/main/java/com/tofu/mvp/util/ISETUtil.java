package com.tofu.mvp.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Checks form fields in a chain. The first check that fails shows its message and fails the chain; the
 * checks after it show nothing. Each {@link #get()} starts a new chain.
 */
public final class ISETUtil {

    private boolean passed = true;

    private ISETUtil() {
    }

    public static ISETUtil get() {
        return new ISETUtil();
    }

    public ISETUtil isNotEmpty(TextView view, String message) {
        return check(!text(view).isEmpty(), message);
    }

    public ISETUtil isMobile(TextView view, String message) {
        return check(ValidatorUtil.isMobile(text(view)), message);
    }

    /** Digits only, exactly length of them. */
    public ISETUtil isNumber(TextView view, int length, String message) {
        String text = text(view);
        return check(text.length() == length && TextUtils.isDigitsOnly(text), message);
    }

    public boolean is() {
        return passed;
    }

    private ISETUtil check(boolean ok, String message) {
        if (passed && !ok) {
            passed = false;
            Tu.get().tu(message);
        }
        return this;
    }

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }
}
