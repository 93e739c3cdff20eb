/*
 * Sends an edited signature or name to the model. Both succeed through the same view.updateSuccess
 * call, so the view cannot tell from the callback which field was saved; failures pass only the
 * message to Tu.get().tu.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.SimpleEditorContract;

public class SimpleEditorPresenter implements
        SimpleEditorContract.Presenter {

    @View
    SimpleEditorContract.View view;

    @Model
    SimpleEditorContract.Model model;

    @Override
    public void updateSign(String sign) {
        model.updateSign(sign, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
                view.updateSuccess();
            }

            @Override
            public void onFailed(String result) {
                Tu.get().tu(result);
            }
        });
    }

    @Override
    public void updateName(String sign) {
        // The value, although its parameter is named sign, goes to model.updateName, not
        // updateSign.
        model.updateName(sign, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
                view.updateSuccess();
            }

            @Override
            public void onFailed(String result) {
                Tu.get().tu(result);
            }
        });
    }

}
