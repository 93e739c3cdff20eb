/*
 * Loads paged user lists for the fans screen. Both methods use the same Api call and differ only
 * in the action name: User.getAttent_list for loadFans and User.getAttent_list_main for
 * loadAttent.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.FansContract;
import com.selnolin.xjg.ui.activity.FansActivity;

/**
 * 功能描述：我的-粉丝
 */

@GainLifecycle(lifeKey = FansActivity.class)
public class FansModel implements FansContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadFans(int page, HttpArrayCallback<UserBean> callback) {
        Gain.exe(api.loadMyGift("User.getAttent_list", page), callback);
    }

    @Override
    public void loadAttent(int pager, HttpArrayCallback<UserBean> callback) {
        Gain.exe(api.loadMyGift("User.getAttent_list_main", pager), callback);
    }
}
