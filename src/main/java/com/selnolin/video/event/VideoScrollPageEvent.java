/*
 * Holds a key string and a page number, set once in the constructor and exposed only through
 * getters.
 */
package com.selnolin.video.event;

/**
 * 页面滑动的事件
 */

public class VideoScrollPageEvent {

    private String mKey;
    /**
     * The page is stored as given, and no bounds are checked.
     */
    private int mPage;

    public VideoScrollPageEvent(String key, int page) {

        mKey = key;
        mPage = page;
    }

    public String getKey() {
        return mKey;
    }

    public int getPage() {
        return mPage;
    }
}
