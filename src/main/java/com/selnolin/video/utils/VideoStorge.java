package com.selnolin.video.utils;

import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.interfaces.VideoScrollDataHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Hands a list screen's videos and its paging helper to the player screen, keyed by a string the
 * two agree on. Process memory only.
 */
public class VideoStorge {

    private HashMap<String, List<VideoBean>> videos = new HashMap<>();
    private HashMap<String, VideoScrollDataHelper> dataHelpers = new HashMap<>();

    private VideoStorge() {
    }

    private static class VS {
        private static VideoStorge storge = new VideoStorge();
    }

    public static VideoStorge getInstance() {
        return VS.storge;
    }

    public void put(String key, List<VideoBean> list) {
        videos.put(key, list);
    }

    public List<VideoBean> get(String key) {
        return videos.get(key);
    }

    public void remove(String key) {
        videos.remove(key);
    }

    public void putDataHelper(String key, VideoScrollDataHelper helper) {
        dataHelpers.put(key, helper);
    }

    public VideoScrollDataHelper getDataHelper(String key) {
        return dataHelpers.get(key);
    }

    public void removeDataHelper(String key) {
        dataHelpers.remove(key);
    }
}
