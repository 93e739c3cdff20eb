/*
 * Loads one page of the contribution list and sends add-buddy requests for the queue screen, each
 * by passing a call on the injected api to Gain with the callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankQueueContract;
import com.selnolin.xjg.ui.activity.RankQueueActivity;

@GainLifecycle(lifeKey = {RankQueueActivity.class})
public class RankQueueModel implements RankQueueContract.Model{

    @GainApi
    Api api;

    @Override
    public void loadRank(int page, HttpArrayCallback<UserBean> callback) {
        // page is passed through as given; no bound or starting value is checked here.
        Gain.exe(api.loadRankQueue("User.getContributeList", page), callback);
    }

    @Override
    public void addBuddy(String uid, HttpCallback<String> callback) {
        // The uid goes out as given, without the Base64 step that topics get in the other models
        // of this package.
        Gain.load(api.addBuddy("User.hxfriends", uid), callback);
    }

}
