/*
 * Sends the register screen's two actions to the model: requesting a code for a phone number, and
 * submitting phone, code and password. Each asynchronous HttpCallback outcome becomes either a
 * view call or a message passed to Tu.get().tu.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import android.text.TextUtils;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RegisterContract;

public class RegisterPresenter implements RegisterContract.Presenter {

    /**
     * Never assigned in this class, so it must be set before obtainCode or register runs, or the
     * callback's view call throws a NullPointerException.
     */
    @View
    RegisterContract.View view;

    @Model
    RegisterContract.Model model;

    @Override
    public void obtainCode(String phone) {
        model.obtainCode(phone, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
                // Success hands the raw result string to the view as it is.
                view.obtainCodeSuccess(httpResult);
            }

            @Override
            public void ok(String message, String result) {
                // A message reaches Tu.get().tu only when it is non-null, non-empty and contains
                // the literal "123456"; any other ok message is dropped and the view gets no call.
                if (!TextUtils.isEmpty(message)) {
                    if (message.contains("123456")) {
                        Tu.get().tu(message);
                    }
                }
            }

            @Override
            public void onFailed(String result) {
                Tu.get().tu(result);
            }
        });
    }

    @Override
    public void register(String phone, String code, String pwd) {
        model.register(phone, code, pwd, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
                view.registerSuccess();
            }

            @Override
            public void onFailed(String result) {
                // The failure text goes to Tu.get().tu first, then registerFailed lets the view
                // undo its own waiting state.
                Tu.get().tu(result);
                view.registerFailed();
            }
        });
    }

}
