/*
 * Serves UserHomeActivity with three video lists, the user's profile data and two actions. Each
 * list loader calls api.loadUserVideos with its own method string plus tofuid and p, while
 * loadUserData uses api.loadVideoUserInfo. Reads go through Gain.exe, and addBuddy and attach go
 * through Gain.load. The only state the methods share is the api field, so they can be called in
 * any order.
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
import com.selnolin.xjg.ui.activity.UserHomeActivity;

import java.util.List;

@GainLifecycle(lifeKey = UserHomeActivity.class)
public class UserHomeModel implements UserHomeContract.Model {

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
        // Unlike the list loaders, this call takes no p and sends only the method string and
        // tofuid.
        Gain.exe(api.loadVideoUserInfo("Video.user_info", tofuid), callback);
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
