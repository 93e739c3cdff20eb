/*
 * Loads one page of the user's topics from the model and forwards it to the view, with null
 * standing for a failed load.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.xjg.bean.MyTopic;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.MyTopicListContract;

import java.util.List;

public class MyTopicListPresenter implements MyTopicListContract.Presenter {

    @Model
    MyTopicListContract.Model model;

    @View
    MyTopicListContract.View view;

    public MyTopicListPresenter() {
    }

    @Override
    public void loadMyTopic(int page) {
        // The page number is passed straight through; the view is not told which page arrived.
        model.loadMyTopic(page, new HttpArrayCallback<MyTopic>() {
            @Override
            public void success(List<MyTopic> data) {
                view.loadMyTopic(data);
            }

            @Override
            public void onFailed(String msg) {
                view.loadMyTopic(null);
            }
        });
    }

}
