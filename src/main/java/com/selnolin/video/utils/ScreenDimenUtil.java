package com.selnolin.video.utils;

import android.content.res.Resources;

public class ScreenDimenUtil {

    private static final ScreenDimenUtil sInstance = new ScreenDimenUtil();

    public static ScreenDimenUtil getInstance() {
        return sInstance;
    }

    /**
     * Screen width in px, read each time so a rotation is followed.
     */
    public int getScreenWdith() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
