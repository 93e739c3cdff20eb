/*
 * Handles a password change. getCode asks the model for a code for a phone number, and update
 * sends the old, new and confirmation passwords, calling view.updateSuccess when the change
 * succeeds.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.UpdatePwdContract;

public class UpdatePwdPresenter implements UpdatePwdContract.Presenter {

    @View
    UpdatePwdContract.View view;

    @Model
    UpdatePwdContract.Model model;

    @Override
    public void getCode(String phone) {
        // Neither outcome of this code request reaches the view or Tu.get().tu.
        model.getCode(phone, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {

            }

            @Override
            public void onFailed(String result) {

            }
        });
    }

    @Override
    public void update(String oldPwd, String newPwd, String checkPwd) {
        // All three passwords are forwarded unchanged; this method does not compare the new and
        // confirmation passwords.
        model.update(oldPwd, newPwd, checkPwd, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
                view.updateSuccess();
            }

            @Override
            public void onFailed(String result) {
                // On failure the view gets no call, so it must not wait for one.
                Tu.get().tu(result);
            }
        });
    }

}
