/*
 * User screen roles: refreshing user info, paging a user's videos and sending an online status
 * flag. Model.refreshUserInfo uses an array callback while the View receives one UserBean.
 * View.findUserVideoSuccess also gets the page back, although the Model's callback carries only
 * the list.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface MainUserContract {

    interface View {

        void refreshUserInfo(UserBean userBean);

        void findUserVideoSuccess(int page, List<VideoBean> list);
    }

    interface Presenter {

        void refreshUserInfo();

        void findUserVideo(int userid, int page);

        void loadServiceOnlineStatus(boolean isOnline);
    }

    interface Model {

        void refreshUserInfo(HttpArrayCallback<UserBean> httpCallback);

        void findUserVideo(int userId, int page, HttpCallback<List<VideoBean>> httpCallback);

        void loadServiceOnlineStatus(boolean isOnline, HttpCallback<String> httpCallback);
    }
}
