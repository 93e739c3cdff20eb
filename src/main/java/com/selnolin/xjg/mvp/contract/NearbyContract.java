/*
 * Roles for a nearby video list paged by an address string; its View also receives city changes
 * through LocateContract.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.VideoBean;
import com.selnolin.xjg.http.HttpArrayCallback;

import java.util.List;

public interface NearbyContract {

    interface View extends LocateContract {

        void loadVideos(List<VideoBean> list);
    }

    interface Presenter {

        void loadVideo(int page, String addr);
    }

    interface Model {

        void loadVideo(int page, String addr, HttpArrayCallback<VideoBean> httpArrayCallback);
    }

}
