/*
 * Fetches data for the user page: the current user's videos from one of three lists, the base
 * profile, and online or offline status changes. Each request is passed with its callback to
 * Gain.exe.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainUserContract;
import com.selnolin.xjg.ui.fragment.UserFragment;
import com.selnolin.xjg.util.GoXml;

import java.util.List;

@GainLifecycle(lifeKey = UserFragment.class)
public class MainUserModel implements MainUserContract.Model {

    @GainApi
    Api api;

    @Override
    public void findUserVideo(int type, int page, HttpCallback<List<VideoBean>> callback) {
        // The user id is read from GoXml at call time, so each request uses whichever id is stored
        // when it is built.
        String userId = GoXml.getUserId();
        String uri;
        switch (type) {
            case 1:
                uri = "Video.getHomeVideo";
                break;
            case 2:
                uri = "User.video_collection_list";
                break;
            case 3:
                uri = "User.video_collection_list_like";
                break;
            // Type 1 and any unknown type both map to the home video route; for example, type 0 or
            // type 7 requests Video.getHomeVideo.
            default:
                uri = "Video.getHomeVideo";
        }
        Gain.exe(api.loadUserVideos(uri, userId, page), callback);
    }

    @Override
    public void refreshUserInfo(HttpArrayCallback<UserBean> callback) {
        Gain.exe(api.findUser("User.getBaseInfo"), callback);
    }

    @Override
    public void loadServiceOnlineStatus(boolean online, HttpCallback<String> callback) {
        Gain.exe(api.findUser(online ? "User.goonline" : "User.offline"), callback);
    }
}
