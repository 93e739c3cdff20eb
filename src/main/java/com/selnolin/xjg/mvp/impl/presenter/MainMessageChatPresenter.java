/*
 * Fetches system messages page by page, plus the apply notice, from the model and passes each
 * result to the view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.video.bean.SystemMessageBean;
import com.selnolin.xjg.bean.SystemNotifyMsg;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainMessageChatContract;

import java.util.List;

public class MainMessageChatPresenter implements MainMessageChatContract.Presenter {

    @Model
    MainMessageChatContract.Model model;

    @View
    MainMessageChatContract.View view;

    public MainMessageChatPresenter() {
    }

    @Override
    public void loadSystemMsg(int page) {
        // The page number goes only to the model; the view is not told which page came back.
        model.loadSystemMsg(page, new HttpArrayCallback<SystemMessageBean>() {
            @Override
            public void success(List<SystemMessageBean> data) {
                view.loadSystemMsg(data);
            }

            @Override
            public void onFailed(String msg) {
                // A failure reaches the view as null, through the same method that receives data.
                view.loadSystemMsg(null);
            }
        });
    }

    @Override
    public void loadApplyMsg() {
        model.loadApplyMsg(new HttpCallback<SystemNotifyMsg>() {
            @Override
            public void success(SystemNotifyMsg data) {
                view.loadApplyMsg(data);
            }

            // A failed apply-notice load makes no view call.
            @Override
            public void onFailed(String msg) {

            }
        });
    }

}
