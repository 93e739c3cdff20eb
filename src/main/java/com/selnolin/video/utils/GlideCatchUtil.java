package com.selnolin.video.utils;

import com.bumptech.glide.Glide;
import com.selnolin.video.CommonAppContext;

/**
 * Clears Glide's image caches of the app.
 */
public class GlideCatchUtil {

    private static final GlideCatchUtil INSTANCE = new GlideCatchUtil();

    public static GlideCatchUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Glide clears its memory cache only on the main thread, where the callers are.
     */
    public void clearImageMemoryCache() {
        Glide.get(CommonAppContext.sInstance).clearMemory();
    }

    /**
     * The memory cache now, the disk cache on a worker thread, as Glide refuses that on the main
     * thread.
     */
    public void clearImageAllCache() {
        clearImageMemoryCache();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(CommonAppContext.sInstance).clearDiskCache();
            }
        }).start();
    }
}
