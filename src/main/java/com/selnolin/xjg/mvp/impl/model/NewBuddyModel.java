/*
 * Serves the new-friend screen: a paged list of incoming friend requests, plus handling one
 * request by user id. Both go through Gain.exe with the caller's callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.BuddyApply;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.NewBuddyContract;
import com.selnolin.xjg.ui.activity.NewBuddyActivity;

@GainLifecycle(lifeKey = NewBuddyActivity.class)
public class NewBuddyModel implements NewBuddyContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadApplyBuddy(int page, HttpArrayCallback<BuddyApply> callback) {
        Gain.exe(api.loadRankQueue("User.hxfriends_list", page), callback);
    }

    @Override
    public void applyHandle(String userId, int handleType, HttpCallback<String> callback) {
        // handleType is forwarded unchanged; this model neither checks nor maps its values.
        Gain.exe(api.applyBuddyHandle("User.hxfriends_handle", userId, handleType), callback);
    }
}
