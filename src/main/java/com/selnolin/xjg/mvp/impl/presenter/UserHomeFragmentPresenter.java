/*
 * Serves a user home page: paged lists of the user's videos, collected videos and liked videos,
 * plus add-buddy and attach requests, each forwarded to a matching view method. On failure the
 * list loaders pass null to the view and drop the error text. addBuddy and attach instead pass the
 * error to Tu.get().tu and report false. The view and model fields are never assigned here and
 * must be set before any call.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.alibaba.fastjson.JSON;
import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.UserHomeContract;

import java.util.List;

public class UserHomeFragmentPresenter implements UserHomeContract.Presenter {

    @View
    UserHomeContract.View view;

    @Model
    UserHomeContract.Model model;

    @Override
    public void loadUserData(String searchAccount) {
    }

    @Override
    public void loadUserVideo(String userId, int page) {
        // userId and page go to the model unchanged; the same loadUserVideoSuccess method receives
        // the list on success and null on failure.
        model.loadUserVideo(userId, page, new HttpArrayCallback<VideoBean>() {
            @Override
            public void success(List<VideoBean> list) {
                view.loadUserVideoSuccess(list);
            }

            @Override
            public void onFailed(String result) {
                view.loadUserVideoSuccess(null);
            }
        });
    }

    @Override
    public void loadCollectVideo(String userId, int page) {
        // Like loadUserVideo: success passes the list and failure passes null to
        // loadCollectVideoSuccess.
        model.loadCollectVideo(userId, page, new HttpArrayCallback<VideoBean>() {
            @Override
            public void success(List<VideoBean> list) {
                view.loadCollectVideoSuccess(list);
            }

            @Override
            public void onFailed(String result) {
                view.loadCollectVideoSuccess(null);
            }
        });
    }

    @Override
    public void loadLikeVideo(String userId, int page) {
        // Liked videos follow the same rule, with null on failure sent to loadLikeVideoSuccess.
        model.loadLikeVideo(userId, page, new HttpArrayCallback<VideoBean>() {
            @Override
            public void success(List<VideoBean> list) {
                view.loadLikeVideoSuccess(list);
            }

            @Override
            public void onFailed(String result) {
                view.loadLikeVideoSuccess(null);
            }
        });
    }

    @Override
    public void addBuddy(String account) {
        // The view gets true on success, or false after the error text has gone to Tu.get().tu.
        model.addBuddy(account, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
                view.addBuddy(true);
            }

            @Override
            public void onFailed(String result) {
                Tu.get().tu(result);
                view.addBuddy(false);
            }
        });
    }

    @Override
    public void attach(String objToAttachId) {
        model.attach(objToAttachId, new HttpArrayCallback<String>() {
            @Override
            public void success(List<String> list) {
                // The first list element is parsed as a JSON object with fastjson, and its integer
                // field "isattent" is sent along with true; getIntValue gives 0 when the field is
                // absent. The list must hold at least one element. For example, an element of
                // {"isattent":1} leads to view.attach(true, 1).
                int result = JSON.parseObject(list.get(0)).getIntValue("isattent");
                view.attach(true, result);
            }

            @Override
            public void onFailed(String result) {
                Tu.get().tu(result);
                // On failure the view gets false with -1 in place of a parsed state, after the
                // message goes to Tu.get().tu.
                view.attach(false, -1);
            }
        });
    }

}
