/*
 * Shared constants: a payload key and a tieZhi folder path under DCIM/xjg/, resolved once when the
 * class loads.
 */
package com.selnolin.beauty.util;

import android.os.Environment;

public class Config {

    public static final String PAYLOAD = "payload";
    private static final String DIR_NAME = "xjg";
    public static final String DCMI_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    /**
     * The trailing slash lets callers append a file name directly.
     */
    public static final String VIDEO_TIE_ZHI_PATH = DCMI_PATH + "/" + DIR_NAME + "/" + "tieZhi" + "/";

}
