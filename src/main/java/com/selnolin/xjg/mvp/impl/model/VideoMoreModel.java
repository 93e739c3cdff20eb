/*
 * Maps a numeric type to one of three method strings for VideoMoreActivity, then issues one
 * api.loadUserVideos call through Gain.exe, passing userId and p through unchanged.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.VideoMoreContract;
import com.selnolin.xjg.ui.activity.VideoMoreActivity;

@GainLifecycle(lifeKey = VideoMoreActivity.class)
public class VideoMoreModel implements VideoMoreContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadVideo(int type, int p, String userId, HttpArrayCallback<VideoBean> callback) {

        String method;

        // Type 1 and any unmatched value, such as 0 or 4, both select "Video.getHomeVideo"; type 2
        // selects the collection list and type 3 the liked list.
        switch (type) {
            case 1:
                method = "Video.getHomeVideo";
                break;
            case 2:
                method = "User.video_collection_list";
                break;
            case 3:
                method = "User.video_collection_list_like";
                break;
            default:
                method = "Video.getHomeVideo";
                break;
        }

        Gain.exe(api.loadUserVideos(method, userId, p), callback);
    }
}
