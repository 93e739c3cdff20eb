/*
 * Fetches a user's videos by type and page, refreshes the user profile and reports online status,
 * all through the model, and passes the results to the view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainUserContract;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

public class MainUserPresenter implements MainUserContract.Presenter {

    @Model
    MainUserContract.Model model;

    @View
    MainUserContract.View view;

    public MainUserPresenter() {
    }

    @Override
    public void findUserVideo(final int type, int page) {
        model.findUserVideo(type, page, new HttpArrayCallback<VideoBean>() {
            @Override
            public void success(List<VideoBean> data) {
                // The requested type is echoed back with the data. A failure calls this same
                // method with null.
                view.findUserVideoSuccess(type, data);
            }

            @Override
            public void onFailed(String msg) {
                view.findUserVideoSuccess(type, null);
            }
        });
    }

    @Override
    public void refreshUserInfo() {
        model.refreshUserInfo(new HttpArrayCallback<UserBean>() {
            @Override
            public void success(List<UserBean> data) {
                // Only the first user in the list is passed on. An empty result, or any failure,
                // leaves the view uncalled.
                if (CollectionUtils.isNotEmpty(data)) {
                    view.refreshUserInfo(data.get(0));
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    public void loadServiceOnlineStatus(boolean isOnline) {
        // The status report is fire-and-forget: neither outcome reaches the view.
        model.loadServiceOnlineStatus(isOnline, new HttpCallback<String>() {
            @Override
            public void success(String data) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

}
