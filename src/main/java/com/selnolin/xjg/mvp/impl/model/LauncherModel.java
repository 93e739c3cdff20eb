/*
 * Fetches the app configuration and the first page of the video list for the launch screen.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.LaucherContract;
import com.selnolin.xjg.ui.activity.LauncherActivity;

import java.util.List;

/**
 * 功能描述：闪屏页-model
 */

@GainLifecycle(lifeKey = LauncherActivity.class)
public class LauncherModel implements LaucherContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadConfig(HttpCallback<List<ConfigBean>> callback) {
        Gain.exe(api.loadConfig("Home.getConfig"), callback);
    }

    @Override
    public void loadVideoFristPage(HttpCallback<List<VideoBean>> callback) {
        // Page 1 is fixed and the third argument is null; LoginModel.loadVideoFristPage makes the
        // same request.
        Gain.exe(api.findVideo("Video.GetVideoList", 1, null), callback);
    }
}
