/*
 * Loads a user's own videos for UserHomeVideoFragment by sending "Video.getHomeVideo" with tofuid
 * and p through api.loadUserVideos and Gain.exe; unlike the array-callback models, its callback
 * receives a List of VideoBean.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.UserHomeVideoContract;
import com.selnolin.xjg.ui.fragment.UserHomeVideoFragment;

import java.util.List;

@GainLifecycle(lifeKey = UserHomeVideoFragment.class)
public class UserHomeVideoModel implements UserHomeVideoContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadUserVideo(String tofuid, int p, HttpCallback<List<VideoBean>> callback) {
        Gain.exe(api.loadUserVideos("Video.getHomeVideo",  tofuid, p), callback);
    }
}
