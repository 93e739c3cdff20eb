/*
 * Loads one page of a user's own videos. view.loadVideoEnd runs on both success and failure, and
 * loadVideoSuccess follows only on success.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.UserHomeVideoContract;

import java.util.List;

public class VideoUserHomeActivityWorksPresenter implements UserHomeVideoContract.Presenter {

    @View
    UserHomeVideoContract.View view;

    @Model
    UserHomeVideoContract.Model model;


    @Override
    public void loadUserVideo(String userId, int page) {
        model.loadUserVideo(userId, page, new HttpArrayCallback<VideoBean>() {
            @Override
            public void success(List<VideoBean> list) {
                // The end call comes first, so the view leaves its loading state before it
                // receives the list.
                view.loadVideoEnd();
                view.loadVideoSuccess(list);
            }

            @Override
            public void onFailed(String result) {
                // Failure sends no list and drops the error text; loadVideoEnd is the only signal.
                view.loadVideoEnd();
            }
        });
    }

}
