/*
 * Asks the model to start a topic for the given row id and user id. Neither the success nor the
 * failure callback passes anything on to the view or to Tu.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankMatchContract;

public class RankMatchPresenter implements RankMatchContract.Presenter {

    @Model
    RankMatchContract.Model model;
    @View
    RankMatchContract.View view;

    @Override
    public void startTopic(final String maoDuoRowId, String userId) {
        model.startTopic(maoDuoRowId, userId, new HttpCallback<String>() {

            @Override
            public void success(String s) {
            }

            @Override
            public void onFailed(String e) {
            }
        });
    }
}
