package com.tofu.mvp.util;

import android.content.res.Resources;

/**
 * Dip to pixels at the display's density, for code without a Context at hand.
 */
public final class DPUtil {

    private DPUtil() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
