/*
 * Loads one page of system messages by passing api.loadSystemMessage with the page to Gain.exe;
 * results arrive in the array callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.activity.SystemMessageActivity;
import com.selnolin.video.bean.SystemMessageBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.SystemMsgContract;

@GainLifecycle(lifeKey = {SystemMessageActivity.class})
public class SystemMsgModel implements SystemMsgContract.Model{

    @GainApi
    Api api;

    @Override
    public void loadSystemMsg(int page, HttpArrayCallback<SystemMessageBean> callback) {
        Gain.exe(api.loadSystemMessage("Message.GetList", page), callback);
    }

}
