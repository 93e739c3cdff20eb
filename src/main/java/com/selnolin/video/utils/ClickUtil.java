package com.selnolin.video.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within CLICK_INTERVAL of the last allowed one is refused.
 */
public class ClickUtil {

    private static final long CLICK_INTERVAL = 500;
    /**
     * Starts one interval back so that the very first click passes even right after boot.
     */
    private static long sLastClickTime = -CLICK_INTERVAL;

    public static boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - sLastClickTime;
        // A clock that went back (a fresh test clock; never on a device) does not block.
        if (elapsed >= 0 && elapsed < CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
