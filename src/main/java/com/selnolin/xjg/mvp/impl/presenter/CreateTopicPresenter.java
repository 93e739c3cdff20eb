/*
 * Loads the label choices for a new topic and submits the finished topic, reporting to the view
 * through asynchronous callbacks. The model and view fields are not assigned in this class and
 * must be set before either method is called.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.xjg.bean.Label;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.CreateTopicContract;

import java.util.List;

public class CreateTopicPresenter implements CreateTopicContract.Presenter {

    @Model
    CreateTopicContract.Model model;

    @View
    CreateTopicContract.View view;

    @Override
    public void loadLabel() {
        model.loadLabel(new HttpArrayCallback<Label>(){
            @Override
            public void success(List<Label> data) {
                view.loadLabel(data);
            }

            // A label-load failure is dropped. The view gets no call and keeps whatever labels it
            // already had.
            @Override
            public void onFailed(String errMessage) {

            }
        });
    }

    @Override
    public void submitTopic(String title, String label, String pops, String longtitude, String lantitude, String p, String s, String sche, String video, String token) {
        // All ten strings are forwarded in the same order. The view only learns true or false,
        // never the response body or the error text.
        model.submitTopic(title, label, pops, longtitude, lantitude, p, s, sche, video, token, new HttpCallback<String>(){
            @Override
            public void success(String data) {
                view.setTopicResult(true);
            }

            @Override
            public void onFailed(String errMessage) {
                view.setTopicResult(false);
            }
        });
    }
}
