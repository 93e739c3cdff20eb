/*
 * Video feed roles: loading pages, zan and follow actions, a record call and uploading a topic
 * answer. Presenter.zan and follow take a whole VideoBean and an int, while the Model versions
 * take only an id string. View.notifyItemChanged receives the bean and the int, and loadVideoEnd
 * has no arguments.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface MainVideoContract {

    interface View {

        void notifyVideoDataChanged(List<VideoBean> videoBeanList);

        void notifyItemChanged(VideoBean videoBean, int int_data);

        void loadVideoEnd();
    }

    interface Presenter {

        void loadVideoData(int int_data);

        void zan(VideoBean videoBean, int int_data);

        void follow(VideoBean videoBean, int int_data);

        void record(String vid, int am_pm);

        void uploadTopicAnswer(String tid);
    }

    interface Model {

        void loadVideo(int page, HttpCallback<List<VideoBean>> httpCallback);

        void zan(String vid, HttpCallback<List<String>> httpCallback);

        void follow(String uid, HttpCallback<List<String>> httpCallback);

        void record(String vid, int am_pm, HttpCallback<String> httpCallback);

        void uploadTopicAnswer(String tid, HttpCallback<String> httpCallback);
    }
}
