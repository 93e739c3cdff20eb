/*
 * Data source for a scrolling video list that loads page p through an HttpCallback and can release
 * its resources.
 */
package com.selnolin.video.interfaces;

import com.selnolin.video.http.HttpCallback;

public interface VideoScrollDataHelper {
    void loadData(int p, HttpCallback callback);

    void releaseDataHelper();
}
