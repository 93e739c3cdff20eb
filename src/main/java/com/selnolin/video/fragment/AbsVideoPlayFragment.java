/*
 * Carries out the share menu's actions for one video: toggling its collection, sharing its link to
 * a platform, saving its file, copying its link and deleting it. Each server call goes through
 * VideoHttpUtil and acts only on code 0. A counted share posts VideoShareEvent and a deletion
 * posts VideoDeleteEvent, so the scroll feed and the lists update themselves from the bus. The
 * share helper is made on first use and, with the scroll holder and any running download, is let
 * go in release().
 */
package com.selnolin.video.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.event.VideoDeleteEvent;
import com.selnolin.video.event.VideoShareEvent;
import com.selnolin.video.holder.VideoScrollViewHolder;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.interfaces.VideoShareContract;
import com.selnolin.video.mob.MobCallback;
import com.selnolin.video.mob.MobShareUtil;
import com.selnolin.video.mob.ShareData;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * A video feed page: the comment host it inherits, plus the host of the share menu's actions for
 * the feed's videos.
 */
public abstract class AbsVideoPlayFragment extends AbsVideoCommentFragment implements VideoShareContract {

    protected String mVideoKey;
    /**
     * Not set here; release() releases it when present.
     */
    protected VideoScrollViewHolder mVideoScrollViewHolder;
    /**
     * Made on the first share and dropped in release(), so a share after release() builds a fresh
     * one.
     */
    private MobShareUtil mMobShareUtil;

    @Override
    public void collectVideo(final VideoBean videoBean) {
        VideoHttpUtil.setVideoCollect(videoBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's collect value replaces the bean's; a non-zero code or an empty info
                // leaves the bean as it was, with no message.
                if (code == 0 && info.length > 0) {
                    videoBean.setCollect(JSON.parseObject(info[0]).getIntValue("collect"));
                }
            }
        });
    }

    /**
     * Shares the video's link to the platform mobType names; a completed share is counted, and the
     * new count goes out with VideoShareEvent.
     */
    @Override
    public void shareVideoPage(String mobType, final VideoBean videoBean) {
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        ShareData data = new ShareData();
        data.setWebUrl(videoBean.getHref());
        // Only a completed share is reported; error, cancel and finish do nothing here.
        mMobShareUtil.shareVideo(getActivity(), mobType, data, new MobCallback() {
            @Override
            public void onSuccess(Object o) {
                // The new count comes from the server rather than from adding one locally, so the
                // bean shows what the server counted.
                VideoHttpUtil.setVideoShare(videoBean.getId(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            videoBean.setShares(JSON.parseObject(info[0]).getString("shares"));
                            // Posted after the bean is updated; the scroll feed redraws its
                            // visible pages from the bean it already holds.
                            EventBus.getDefault().post(new VideoShareEvent(videoBean.getShares()));
                        }
                    }
                });
            }

            @Override
            public void onError() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Saves the video file into the app's movies folder.
     */
    @Override
    public void downloadVideo(VideoBean videoBean) {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        Tu.get().tu("正在保存");
        // Tagged so release() can cancel a download still running when the page goes.
        OkGo.get(videoBean.getHref()).tag("downloadVideo")
                .execute(new FileCallback(dir.getAbsolutePath(), "video_" + videoBean.getId() + ".mp4") {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        Tu.get().tu("已保存到 " + file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Tu.get().tu("保存失败");
                    }
                });
    }

    @Override
    public void copyLink(VideoBean videoBean) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with the video's link as plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", videoBean.getHref()));
        Tu.get().tu("链接已复制");
    }

    /**
     * Deletes one's own video; VideoDeleteEvent takes it out of the lists that show it.
     */
    @Override
    public void deleteVideo(final VideoBean videoBean) {
        VideoHttpUtil.videoDelete(videoBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's message is shown whether or not the delete succeeded; only code 0
                // posts the event.
                Tu.get().tu(msg);
                if (code == 0) {
                    EventBus.getDefault().post(new VideoDeleteEvent(videoBean));
                }
            }
        });
    }

    @Override
    public void release() {
        // The inherited release runs first, then this page's own holder, share helper and
        // download.
        super.release();
        if (mVideoScrollViewHolder != null) {
            mVideoScrollViewHolder.release();
        }
        if (mMobShareUtil != null) {
            mMobShareUtil.release();
            mMobShareUtil = null;
        }
        OkGo.getInstance().cancelTag("downloadVideo");
    }
}
