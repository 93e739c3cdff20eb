/*
 * Builds the network requests for UserHomeFragment, turning each call into an Api call that is
 * handed to Gain along with the caller's callback. The three list loaders share api.loadUserVideos
 * and differ only in the method string, passing tofuid and p through unchanged. addBuddy and
 * attach go through Gain.load instead of Gain.exe.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.bean.VideoUserData;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.UserHomeContract;
import com.selnolin.xjg.ui.fragment.UserHomeFragment;

import java.util.List;

@GainLifecycle(lifeKey = UserHomeFragment.class)
public class UserHomeFragmentModel implements UserHomeContract.Model {

    /**
     * Never assigned in this class, so every method relies on it being set beforehand; while it is
     * null, each call throws NullPointerException.
     */
    @GainApi
    Api api;

    @Override
    public void loadUserVideo(String tofuid, int p, HttpCallback<List<VideoBean>> callback) {
        Gain.exe(api.loadUserVideos("Video.getHomeVideo", tofuid, p), callback);
    }



    @Override
    public void loadCollectVideo(String tofuid, int p, HttpArrayCallback<VideoBean> callback) {
        Gain.exe(api.loadUserVideos("User.video_collection_list", tofuid, p), callback);
    }

    @Override
    public void loadLikeVideo(String tofuid, int p, HttpArrayCallback<VideoBean> callback) {
        Gain.exe(api.loadUserVideos("User.video_collection_list_like", tofuid, p), callback);
    }

    @Override
    public void loadUserData(String tofuid, HttpCallback<VideoUserData> callback) {

    }

    @Override
    public void addBuddy(String tofuid, HttpCallback<String> callback) {
        Gain.load(api.addBuddy("User.hxfriends", tofuid), callback);
    }

    @Override
    public void attach(String tofuid, HttpArrayCallback<String> callback) {
        Gain.load(api.followById("User.setAttent", tofuid), callback);
    }
}
