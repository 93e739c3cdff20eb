/*
 * Loads one page of fans or of followed users and hands either list to the same view method,
 * loadFans, so the call alone does not tell the view which list it got. Failures pass the error
 * text to Tu.get().tu and then call loadFans with null, which the view must treat as a failed
 * page.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.FansContract;

import java.util.List;

public class FansPresenter implements FansContract.Presenter {
    @Model
    FansContract.Model model;

    @View
    FansContract.View view;

    @Override
    public void loadFans(int page) {
        model.loadFans(page, new HttpArrayCallback<UserBean>(){
            @Override
            public void success(List<UserBean> data) {
                view.loadFans(data);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
                view.loadFans(null);
            }
        });
    }

    @Override
    public void loadAttent(int page) {
        model.loadAttent(page, new HttpArrayCallback<UserBean>(){
            @Override
            public void success(List<UserBean> data) {
                // Although the model call differs, the result goes to view.loadFans, the same
                // target loadFans uses.
                view.loadFans(data);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
                view.loadFans(null);
            }
        });
    }
}
