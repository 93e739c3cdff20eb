/*
 * Loads one page of the video list for the home fragment.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainFragmentContract;
import com.selnolin.xjg.ui.fragment.MainFragment;

import java.util.List;

/**
 * 功能描述：首页-model
 */

@GainLifecycle(lifeKey = MainFragment.class)
public class MainFragmentModel implements MainFragmentContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadVideo(int page, HttpCallback<List<VideoBean>> callback) {
        // page is passed through unchanged with a null third argument. The launcher and login
        // models request the same list with page fixed at 1.
        Gain.exe(api.findVideo("Video.GetVideoList", page, null), callback);
    }
}
