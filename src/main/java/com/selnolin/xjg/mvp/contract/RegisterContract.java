/*
 * Declares registering a phone account with a password and verification code, and requesting that
 * code for a phone number. The Model and Presenter cover only these two calls, while the View also
 * declares results for finding a user, loading a first video page and logging in.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.bean.LoginInfo;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface RegisterContract {
    interface View {
        void registerSuccess();
        void registerFailed();
        void findUserSuccess(UserBean bean);

        void loadVideoFristPage(List<VideoBean> videoBeans);

        /**
         * The code string is handed to the view once the code request has succeeded.
         */
        void obtainCodeSuccess(String code);//请求验证码成功

        void loginSuccess(LoginInfo loginInfo);
    }

    interface Model {
        void register(String phone, String password, String code, HttpCallback<String> callback);

        void obtainCode(String phone, HttpCallback<String> callback);
    }

    interface Presenter {
        /**
         * 注册逻辑
         */
        void register(String phone, String password, String code);

        void obtainCode(String phone);
    }
}
