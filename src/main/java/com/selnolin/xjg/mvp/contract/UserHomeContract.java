/*
 * Declares the user home calls: loading the user's own, collected and liked videos by page,
 * loading the profile data, following and adding a buddy. Model methods repeat the Presenter
 * arguments and add a callback. Own videos come as a List through a plain callback, while
 * collected and liked videos use an array callback, yet all three reach the view as
 * List<VideoBean>.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.bean.VideoUserData;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface UserHomeContract {
    interface View {
        void loadUserVideoSuccess(List<VideoBean> videoBeans);

        void loadCollectVideoSuccess(List<VideoBean> videoBeans);

        void loadLikeVideoSuccess(List<VideoBean> videoBeans);

        void loadUserData(VideoUserData videoUserData);

        /**
         * An int code is passed alongside the success flag. The matching model call uses an array
         * callback of String.
         */
        void attach(boolean isSuccess, int code);//关注回调

        void addBuddy(boolean isSuccess);//加好友回调
    }

    interface Model {
        void loadUserVideo(String userId, int page, HttpCallback<List<VideoBean>> callback);

        void attach(String userId, HttpArrayCallback<String> callback);

        void loadUserData(String userId, HttpCallback<VideoUserData> callback);

        void addBuddy(String userId, HttpCallback<String> callback);

        void loadCollectVideo(String userId, int page, HttpArrayCallback<VideoBean> callback);

        void loadLikeVideo(String userId, int page, HttpArrayCallback<VideoBean> callback);
    }
    interface Presenter {
        void loadUserVideo(String userId, int page);

        void attach(String userId);

        void loadUserData(String userId);

        void addBuddy(String userId);

        void loadCollectVideo(String userId, int page);

        void loadLikeVideo(String userId, int page);
    }

}
