/*
 * Joins the room named in an invitation, choosing the service action from two flags.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.JoinRoom;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.InviteDialogContract;
import com.selnolin.xjg.ui.activity.InviteDialogActivity;

/**
 * 功能描述：答题端-邀请弹窗
 */

@GainLifecycle(lifeKey = InviteDialogActivity.class)
public class InviteDialogModel implements InviteDialogContract.Model {

    @GainApi
    Api api;

    @Override
    public void joinRoom(boolean rank, boolean special, String roomId, String uid, HttpCallback<JoinRoom> callback) {
        try {
            // rank takes precedence: when it is true, Match.setroom is used whatever special
            // holds. Otherwise special picks Special.setroom and false picks
            // Confrontationiz.setroom, and roomId and uid are sent as given, without encoding.
            if (rank) {
                Gain.load(api.joinRoom("Match.setroom", roomId, uid), callback);
            } else {
                if (special) {
                    Gain.load(api.joinRoom("Special.setroom", roomId, uid), callback);
                } else {
                    Gain.load(api.joinRoom("Confrontationiz.setroom", roomId, uid), callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
