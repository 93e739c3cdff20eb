/*
 * Declares paging a user's videos. The model's callback carries a whole List instead of using an
 * array callback, and the view has a separate loadVideoEnd signal besides each page's list.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface UserHomeVideoContract {
    interface View {
        void loadVideoSuccess(List<VideoBean> videoBeans);
        void loadVideoEnd();
    }

    interface Model {
        void loadUserVideo(String userId, int page, HttpCallback<List<VideoBean>> callback);
    }

    interface Presenter {
        void loadUserVideo(String userId, int page);
    }
}
