package com.tencent.rtmp;

import java.util.Map;

/**
 * Stand-in for the LiteAV VOD player's settings (see TXVodPlayer). The stand-in downloads
 * nothing, so the cache and header settings are taken and left unused; only the progress
 * interval matters.
 */
public class TXVodPlayConfig {
    /** How often progress events come, in ms, until the app sets its own. */
    private int progressInterval = 500;

    public void setMaxCacheItems(int maxCacheItems) {
    }

    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs;
    }

    int getProgressInterval() {
        return progressInterval;
    }

    public void setHeaders(Map<String, String> headers) {
    }

    public void setCacheFolderPath(String path) {
    }
}
