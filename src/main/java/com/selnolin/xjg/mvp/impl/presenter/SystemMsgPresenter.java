/*
 * Loads one page of system messages through the model and forwards the resulting list to
 * view.loadSystemMsg.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.SystemMessageBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.SystemMsgContract;

import java.util.List;

public class SystemMsgPresenter implements SystemMsgContract.Presenter {

    @View
    SystemMsgContract.View view;

    @Model
    SystemMsgContract.Model model;

    @Override
    public void loadSystemMsg(int page) {
        model.loadSystemMsg(page, new HttpArrayCallback<SystemMessageBean>() {
            @Override
            public void success(List<SystemMessageBean> list) {
                view.loadSystemMsg(list);
            }

            @Override
            public void onFailed(String result) {
                // On failure the message goes to Tu.get().tu and the view is still called, with
                // null, so it can end any loading state; here null means failure, not an empty
                // page.
                Tu.get().tu(result);
                view.loadSystemMsg(null);
            }
        });
    }

}
