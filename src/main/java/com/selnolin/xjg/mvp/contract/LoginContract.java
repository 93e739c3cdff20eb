/*
 * Roles for login, loading a first page of videos and finding a user. Model callbacks deliver
 * lists while the View's success methods take single objects. The Presenter's userlevel, type and
 * page arguments have no matching Model parameter.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.bean.LoginInfo;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface LoginContract {

    interface View {

        void loadVideoFristPage(List<VideoBean> list);

        void loginSuccess(LoginInfo loginInfo);

        void loadFailed();

        void findUserSuccess(UserBean userBean);
    }

    interface Presenter {

        void loadVideoFristPage(int userlevel);

        void login(String account, String password, int type);

        void findUser(int page);
    }

    interface Model {

        void loadVideoFristPage(HttpCallback<List<VideoBean>> httpCallback);

        void login(String account, String password, HttpCallback<List<LoginInfo>> httpCallback);

        void findUser(HttpCallback<List<UserBean>> httpCallback);
    }
}
