/*
 * Actions a share panel can apply to a VideoBean: collect, share under a platform type key,
 * download, copy its link and delete it.
 */
package com.selnolin.video.interfaces;

import com.selnolin.video.bean.VideoBean;

public interface VideoShareContract {
    void collectVideo(VideoBean videoBean);

    void shareVideoPage(String mobType, VideoBean videoBean);

    void downloadVideo(VideoBean videoBean);

    void copyLink(VideoBean videoBean);

    void deleteVideo(VideoBean videoBean);

}
