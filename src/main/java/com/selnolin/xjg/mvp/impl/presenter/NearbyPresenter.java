/*
 * Loads a page of videos for a category and passes them to the view, which gets null when the load
 * fails.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.NearbyContract;

import java.util.List;

public class NearbyPresenter implements NearbyContract.Presenter {

    @Model
    NearbyContract.Model model;

    @View
    NearbyContract.View view;

    public NearbyPresenter() {
    }

    @Override
    public void loadVideo(int page, String category) {
        // Both page and category go to the model unchanged.
        model.loadVideo(page, category, new HttpArrayCallback<VideoBean>() {
            @Override
            public void success(List<VideoBean> data) {
                view.loadVideos(data);
            }

            @Override
            public void onFailed(String msg) {
                view.loadVideos(null);
            }
        });
    }

}
