/*
 * Declares adding a buddy by user id and paging a rank list of UserBean from the video package.
 * Model methods take the callbacks, and the View gets either a success flag or the page's users.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface RankQueueContract {
    interface View {
        void addBuddy(boolean isSuccess);
        void loadRank(List<UserBean> userBeans);
    }

    interface Model {
        void addBuddy(String userId, HttpCallback<String> callback);
        void loadRank(int page, HttpArrayCallback<UserBean> callback);
    }

    interface Presenter {
        void addBuddy(String userId);
        void loadRank(int page);
    }
}
