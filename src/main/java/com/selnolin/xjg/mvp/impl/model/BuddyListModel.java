/*
 * Sends the friend requests for the buddy list screen: loading friends by page, deleting friends,
 * inviting a friend into a room, and loading and answering friend applications. Each method pairs
 * one service action name with one Api call and hands the result to Gain together with the
 * caller's callback. Results reach the caller only through that callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.BuddyApply;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.BuddyListContract;
import com.selnolin.xjg.ui.activity.BuddyListActivity;
import com.selnolin.xjg.util.Base64Util;

/**
 * 功能描述：我的-好友列表
 */

@GainLifecycle(lifeKey = BuddyListActivity.class)
public class BuddyListModel implements BuddyListContract.Model {

    /**
     * Never assigned in this class, so it has to be set before any method runs, or each call fails
     * on a null reference.
     */
    @GainApi
    Api api;

    @Override
    public void loadBuddyList(HttpCallback<Buddy> callback, String uid, int index) {
        Gain.exe(api.loadUserBuddy("User.friends", index, uid), callback);
    }

    @Override
    public void deleteBuddy(String params, HttpCallback<String> callback) {
        Gain.load(api.deleteBuddy("User.delete_friends", params), callback);
    }

    @Override
    public void inviteBuddy(String toUid, String pushParams, String type, int roomId, HttpCallback<String> callback) {
        String base64;
        try {
            // Only pushParams is Base64-encoded; toUid, type and roomId go out as given. If
            // encoding throws, the stack trace is printed and no request is made, so the callback
            // is never called.
            base64 = Base64Util.encodeWord(pushParams);
            Gain.load(api.inviteBuddy("Match.invitation", toUid, base64, type, roomId), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadApplyBuddy(int page, HttpArrayCallback<BuddyApply> callback) {
        Gain.exe(api.loadRankQueue("User.hxfriends_list", page), callback);
    }

    @Override
    public void applyHandle(String friendId, int type, HttpCallback<String> callback) {
        Gain.exe(api.applyBuddyHandle("User.hxfriends_handle", friendId, type), callback);
    }
}
