/*
 * Loads a user's works for VideoUserHomeWorksFragment through UserHomeVideoContract.Model:
 * loadUserVideo sends "Video.getHomeVideo", tofuid and p to api.loadUserVideos and hands the call
 * to Gain.exe, and the callback receives a List of VideoBean.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.UserHomeVideoContract;
import com.selnolin.xjg.ui.fragment.VideoUserHomeWorksFragment;

import java.util.List;

@GainLifecycle(lifeKey = VideoUserHomeWorksFragment.class)
public class VideoUserHomeWorksModel implements UserHomeVideoContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadUserVideo(String tofuid, int p, HttpCallback<List<VideoBean>> callback) {
        Gain.exe(api.loadUserVideos("Video.getHomeVideo",tofuid,  p), callback);
    }
}
