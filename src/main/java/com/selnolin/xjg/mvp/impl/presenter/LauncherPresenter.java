/*
 * Fetches the startup config and the first page of videos for the launcher view. Each request
 * reports success to the view and failure only through Tu.get().tu with a fixed message. The view
 * and model fields must be set before either call.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.ConfigBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.LaucherContract;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

public class LauncherPresenter implements LaucherContract.Presenter {
    @Model
    LaucherContract.Model model;

    @View
    LaucherContract.View view;

    @Override
    public void loadConfig() {
        model.loadConfig(new HttpArrayCallback<ConfigBean>(){
            @Override
            public void success(List<ConfigBean> data) {
                // A list that CollectionUtils.isEmpty reports as empty is routed to onFailed, so
                // the view never receives a config. Otherwise only the first ConfigBean is used,
                // and any others are ignored.
                if(CollectionUtils.isEmpty(data)){
                    onFailed("网络错误");
                    return;
                }
                view.loadConfigSuccess(data.get(0));
            }

            @Override
            public void onFailed(String errMessage) {
                // The errMessage argument is ignored. The same fixed text goes to Tu.get().tu for
                // every failure, including the empty-list case above.
                Tu.get().tu("网络错误");
            }
        });
    }

    @Override
    public void loadVideoFristPage() {
        model.loadVideoFristPage(new HttpArrayCallback<VideoBean>(){
            @Override
            public void success(List<VideoBean> data) {
                // The video list goes to the view unchecked, so it may be empty. A failure sends
                // only the fixed text, with no view call.
                view.loadVideoFristPage(data);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu("网络错误");
            }
        });
    }
}
