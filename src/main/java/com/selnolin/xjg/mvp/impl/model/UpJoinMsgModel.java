/*
 * Submits a message from the join dialog: the four fields go to api.submitOfflineMessage, and the
 * call is passed to Gain.load with the callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.UpJoinMsgContract;
import com.selnolin.xjg.view.UpJoinMessageDialog;

@GainLifecycle(lifeKey = {UpJoinMessageDialog.class})
public class UpJoinMsgModel implements UpJoinMsgContract.Model{

    @GainApi
    Api api;

    @Override
    public void submitMsg(String uid, String contact, String address, String nickName, HttpCallback<String> callback) {
        // The api takes address, uid, contact, nickName in that order, which differs from this
        // method's parameter order, so the two lists must not be matched by position.
        Gain.load(api.submitOfflineMessage("Samecity.messages", address, uid,contact, nickName), callback);
    }
}
