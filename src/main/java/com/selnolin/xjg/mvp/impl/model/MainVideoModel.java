/*
 * Wraps the video feed's server actions: loading the paged list, follow, like, record invitation
 * and submitting quiz answers. Each method names one route string and passes the Api call and
 * callback straight to Gain.exe, keeping no state between calls.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainVideoContract;
import com.selnolin.xjg.ui.fragment.MainVideoFragment;

import java.util.List;

@GainLifecycle(lifeKey = MainVideoFragment.class)
public class MainVideoModel implements MainVideoContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadVideo(int page, HttpCallback<List<VideoBean>> callback) {
        // The trailing null fills the area slot; NearbyModel passes an area id in this same
        // position, and here none is given.
        Gain.exe(api.findVideo("Video.GetVideoList", page, null), callback);
    }

    @Override
    public void follow(String userId, HttpCallback<List<String>> callback) {
        Gain.exe(api.followById("User.setAttent", userId), callback);
    }

    @Override
    public void zan(String videoId, HttpCallback<List<String>> callback) {
        Gain.exe(api.zanVideo("Video.AddLike", videoId), callback);
    }

    @Override
    public void record(String matchId, int type, HttpCallback<String> callback) {
        Gain.exe(api.recordVideo("Match.invitation", matchId, type), callback);
    }

    @Override
    public void uploadTopicAnswer(String answers, HttpCallback<String> callback) {
        // answers is passed through unchanged, so the caller must already have put it into the
        // form the route expects.
        Gain.exe(api.uploadVideoTopicAnswer("Video.submit_answers", answers), callback);
    }

}
