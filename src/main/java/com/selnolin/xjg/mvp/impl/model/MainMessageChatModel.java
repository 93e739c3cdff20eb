/*
 * Issues the message chat screen's requests, a paged system-message list and an applications
 * notice, and hands each Api call with the caller's callback to Gain.exe.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.SystemMessageBean;
import com.selnolin.xjg.bean.SystemNotifyMsg;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainMessageChatContract;
import com.selnolin.xjg.ui.fragment.MainMessageChatFragment;
import com.selnolin.xjg.util.GoXml;

@GainLifecycle(lifeKey = MainMessageChatFragment.class)
public class MainMessageChatModel implements MainMessageChatContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadSystemMsg(int page, HttpArrayCallback<SystemMessageBean> callback) {
        Gain.exe(api.loadSystemMessage("Message.GetList", page), callback);
    }

    @Override
    public void loadApplyMsg(HttpCallback<SystemNotifyMsg> callback) {
        // When no user is logged in, no request is made and the callback is never invoked, so
        // callers must not wait on it.
        if (GoXml.isLogin()) {
            Gain.exe(api.loadVideoLabel("User.applys"), callback);
        }
    }
}
