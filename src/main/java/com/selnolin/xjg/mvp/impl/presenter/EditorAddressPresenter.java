/*
 * Submits an edited address form through the model and reports the outcome to the view as a
 * boolean. The view and model fields must be set before onSubmit is called.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.EditorAddressContract;

public class EditorAddressPresenter implements EditorAddressContract.Presenter {
    @Model
    EditorAddressContract.Model model;

    @View
    EditorAddressContract.View view;

    @Override
    public void onSubmit(String token, String address, String areaOrTelphone, String isDefault, String name, String postCode, String telphone, String city) {
        // The eight form strings are forwarded in the same order they arrive.
        model.onSubmit(token, address, areaOrTelphone, isDefault, name, postCode, telphone, city, new HttpCallback<String>(){
            @Override
            public void success(String data) {
                view.onSubmitResult(true);
            }

            @Override
            public void onFailed(String errMessage) {
                // A failure both passes the error text to Tu.get().tu and reports false, so the
                // view gets a result on either path. Success reports true and ignores the reply.
                Tu.get().tu(errMessage);
                view.onSubmitResult(false);
            }
        });
    }
}
