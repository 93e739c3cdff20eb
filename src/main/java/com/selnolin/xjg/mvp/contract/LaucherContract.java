/*
 * Launcher roles: loading the first page of videos and the config. The Model's config callback
 * delivers a List of ConfigBean, whereas View.loadConfigSuccess takes a single ConfigBean.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface LaucherContract {

    interface View {

        void loadVideoFristPage(List<VideoBean> list);

        void loadConfigSuccess(ConfigBean configBean);
    }

    interface Presenter {

        void loadVideoFristPage();

        void loadConfig();
    }

    interface Model {

        void loadVideoFristPage(HttpCallback<List<VideoBean>> callback);

        void loadConfig(HttpCallback<List<ConfigBean>> callback);
    }
}
