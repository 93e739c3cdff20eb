/*
 * Asks the model to report leaving a room for the given event. The result is neither checked nor
 * passed to the view, on success or on failure.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.xjg.event.ExitRoomEvent;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainContract;

public class MainPresenter implements MainContract.Presenter {

    @Model
    MainContract.Model model;

    @View
    MainContract.View view;

    public MainPresenter() {
    }

    @Override
    public void exitRoom(ExitRoomEvent event) {
        model.exitRoom(event, new HttpCallback<String>() {
            @Override
            public void success(String data) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

}
