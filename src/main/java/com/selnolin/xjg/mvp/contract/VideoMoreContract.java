/*
 * Declares paging videos filtered by an int type and a label string, with an array callback of
 * VideoBean for the model and the list for the view.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;

import java.util.List;

public interface VideoMoreContract {
    interface View {
        void loadVideo(List<VideoBean> videoBeans);
    }

    interface Model {
        void loadVideo(int page, int type, String label, HttpArrayCallback<VideoBean> callback);
    }

    interface Presenter {
        void loadVideo(int page, int type, String label);
    }

}
