/*
 * Loads one page of a user's liked videos through the model and hands the list to
 * view.loadLikeVideo, with null in place of a list on failure.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.UserHomeLikeContract;

import java.util.List;

public class VideoUserHomeLikePresenter
        implements UserHomeLikeContract.Presenter {

    /**
     * Never assigned in this class; it must be set before loadLikeVideo runs.
     */
    @View
    UserHomeLikeContract.View view;

    @Model
    UserHomeLikeContract.Model model;

    @Override
    public void loadLikeVideo(String userId, int page) {
        model.loadLikeVideo(userId, page, new HttpArrayCallback<VideoBean>() {
            @Override
            public void success(List<VideoBean> list) {
                view.loadLikeVideo(list);
            }

            @Override
            public void onFailed(String result) {
                // Null signals failure; the error text is not passed to the view.
                view.loadLikeVideo(null);
            }
        });
    }

}
