/*
 * Converts dp to whole px at the system screen density, rounding to nearest; e.g. 10 dp at density
 * 2.75 gives 27.5 + 0.5, so 28.
 */
package com.selnolin.video.utils;

import android.content.res.Resources;

public class DpUtil {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
