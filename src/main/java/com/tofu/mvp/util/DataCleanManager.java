package com.tofu.mvp.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears cached files.
 */
public final class DataCleanManager {

    private DataCleanManager() {
    }

    /** Deletes what the app cached on external storage, when that storage is mounted. */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }
}
