/*
 * Declares paging liked videos for a user id. The model takes an array callback of VideoBean, the
 * view gets the list, and VideoUserHomeLikeContract reuses these interfaces.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;

import java.util.List;

public interface UserHomeLikeContract {
    interface View {
        void loadLikeVideo(List<VideoBean> videoBeans);
    }

    interface Model {
        void loadLikeVideo(String userId, int page, HttpArrayCallback<VideoBean> callback);
    }

    interface Presenter {
        void loadLikeVideo(String userId, int page);
    }
}
