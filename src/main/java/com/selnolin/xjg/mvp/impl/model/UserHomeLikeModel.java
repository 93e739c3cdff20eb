/*
 * Loads liked videos for UserHomeLikeFragment by passing "User.video_collection_list_like", tofuid
 * and p to api.loadUserVideos and handing the call, with the VideoBean array callback, to
 * Gain.exe; if api is not set, the call throws NullPointerException.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.UserHomeLikeContract;
import com.selnolin.xjg.ui.fragment.UserHomeLikeFragment;

@GainLifecycle(lifeKey = UserHomeLikeFragment.class)
public class UserHomeLikeModel implements UserHomeLikeContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadLikeVideo(String tofuid, int p, HttpArrayCallback<VideoBean> callback) {
        Gain.exe(api.loadUserVideos("User.video_collection_list_like", tofuid, p), callback);
    }
}
