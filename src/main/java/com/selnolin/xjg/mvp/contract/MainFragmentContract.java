/*
 * Roles for loading one page of videos: the page number goes to the Model with a list callback,
 * and View.loadVideo receives a list of VideoBean.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface MainFragmentContract {

    interface View {

        void loadVideo(List<VideoBean> list);
    }

    interface Presenter {

        void loadVideo(int page);
    }

    interface Model {

        void loadVideo(int page, HttpCallback<List<VideoBean>> callback);
    }
}
