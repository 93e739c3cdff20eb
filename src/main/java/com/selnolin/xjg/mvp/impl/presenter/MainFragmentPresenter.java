/*
 * Loads the video list for one classify value and passes it to the view. A failure calls the same
 * view method with null, so null is the only sign of failure the view receives.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.MainFragmentContract;

import java.util.List;

public class MainFragmentPresenter implements MainFragmentContract.Presenter{

    @View
    MainFragmentContract.View view;

    @Model
    MainFragmentContract.Model model;

    @Override
    public void loadVideo(int classify) {
        model.loadVideo(classify, new HttpArrayCallback<VideoBean>(){
            @Override
            public void success(List<VideoBean> data) {
                view.loadVideo(data);
            }

            @Override
            public void onFailed(String errMessage) {
                view.loadVideo(null);
            }
        });
    }
}
