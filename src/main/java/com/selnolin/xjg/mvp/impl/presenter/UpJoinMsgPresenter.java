/*
 * Submits a contact name, phone, apply reason and remark through the model and reports the outcome
 * to view.submitMsg, true on success and false on failure.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.UpJoinMsgContract;

public class UpJoinMsgPresenter implements UpJoinMsgContract.Presenter {

    @View
    UpJoinMsgContract.View view;

    @Model
    UpJoinMsgContract.Model model;

    @Override
    public void submitMsg(String contactName, String contactPhone, String applyReason, String remark) {
        model.submitMsg(contactName, contactPhone, applyReason, remark, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
                view.submitMsg(true);
            }

            @Override
            public void onFailed(String result) {
                // The failure text goes to Tu.get().tu before submitMsg(false), so the view learns
                // of the failure after the message has been passed on.
                Tu.get().tu(result);
                view.submitMsg(false);
            }
        });
    }

}
