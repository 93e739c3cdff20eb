/*
 * Logs in with a user name and code, reads the user's base info and fetches the first video page
 * for the login screen. Each call only forwards to the Api and Gain, so ordering the calls is left
 * to the caller.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.bean.LoginInfo;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.LoginContract;
import com.selnolin.xjg.ui.activity.LoginActivity;

import java.util.List;

/**
 * 功能描述：登录页-Model
 */

@GainLifecycle(lifeKey = LoginActivity.class)
public class LoginModel implements LoginContract.Model {

    @GainApi
    Api api;

    @Override
    public void login(String userName, String code, HttpCallback<List<LoginInfo>> callback) {
        // userName and code are sent as given, with no Base64 step, unlike the uid values in the
        // drill models.
        Gain.exe(api.login("Login.userLogin", userName, code), callback);
    }

    @Override
    public void findUser(HttpCallback<List<UserBean>> callback) {
        Gain.exe(api.findUser("User.getBaseInfo"), callback);
    }

    @Override
    public void loadVideoFristPage(HttpCallback<List<VideoBean>> callback) {
        // Page 1 is fixed and the third argument is null, matching LauncherModel's request.
        Gain.exe(api.findVideo("Video.GetVideoList", 1, null), callback);
    }

}
