/*
 * Loads the ranking queue for a user and adds players from it as buddies. Ranking results go to
 * the view's loadRank, and a failure sends null there. A buddy request ends locally when the id is
 * the current user's; otherwise it reports true or false to the view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import android.text.TextUtils;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankQueueContract;
import com.selnolin.xjg.util.GoXml;

import java.util.List;

public class RankQueuePresenter implements RankQueueContract.Presenter {

    @Model
    RankQueueContract.Model model;
    @View
    RankQueueContract.View view;


    @Override
    public void loadRank(int userId) {
        model.loadRank(userId, new HttpArrayCallback<UserBean>() {

            @Override
            public void success(List<UserBean> userBeans) {
                view.loadRank(userBeans);
            }

            @Override
            public void onFailed(String e) {
                // null marks a failed load, so the view's loadRank must accept null as well as a
                // list.
                view.loadRank(null);
            }
        });
    }

    @Override
    public void addBuddy(String userId) {
        if (TextUtils.equals(userId, GoXml.getUserId())) {
            // On a self-match, the message goes to Tu and the method returns without a request or
            // any view.addBuddy call.
            Tu.get().tu("不能添加自己为好友哦~");
            return;
        }
        model.addBuddy(userId, new HttpCallback<String>() {

            @Override
            public void success(String result) {
                view.addBuddy(true);
            }

            @Override
            public void onFailed(String e) {
                // A failure sends false to the view without passing the error text to Tu.
                view.addBuddy(false);
            }
        });
    }

}
