/*
 * Loads one page of videos of a given size and sort type through the model and passes the list to
 * view.loadVideo, or null on failure.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.VideoMoreContract;

import java.util.List;

public class VideoMorePresenter implements VideoMoreContract.Presenter {

    @View
    VideoMoreContract.View view;

    @Model
    VideoMoreContract.Model model;

    @Override
    public void loadVideo(int page, int size, String sortType) {
        // page, size and sortType are passed unchanged; this method does not check their ranges.
        model.loadVideo(page, size, sortType,new HttpArrayCallback<VideoBean>() {
            @Override
            public void success(List<VideoBean> list) {
                view.loadVideo(list);
            }

            @Override
            public void onFailed(String result) {
                // The error text is dropped, so a null list is the view's only sign of failure.
                view.loadVideo(null);
            }
        });
    }

}
