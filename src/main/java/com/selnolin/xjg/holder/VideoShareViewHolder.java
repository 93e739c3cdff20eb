/*
 * Opens the menu dialog for one video and hands the dialog itself as its VideoShareContract, so
 * each menu choice comes back to one of the methods here. Collecting updates the bean in place.
 * Sharing and deleting report to the server and announce the result on EventBus. Downloading and
 * copying act on the device alone. When the screen closes, release drops the share helper and
 * cancels downloads started here.
 */
package com.selnolin.xjg.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.tofu.mvp.util.Tu;
import com.selnolin.beauty.util.DownloadUtil;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.dialog.VideoMenuDialogFragment;
import com.selnolin.video.event.VideoDeleteEvent;
import com.selnolin.video.event.VideoShareEvent;
import com.selnolin.video.http.HttpCallback;
import com.selnolin.video.http.VideoHttpUtil;
import com.selnolin.video.interfaces.VideoShareContract;
import com.selnolin.video.mob.MobCallback;
import com.selnolin.video.mob.MobShareUtil;
import com.selnolin.video.mob.ShareData;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * The share menu of the main feed and its actions, the way the video module's feed page
 * (AbsVideoPlayFragment) does them. The context must be a FragmentActivity.
 */
public class VideoShareViewHolder implements VideoShareContract {

    private Context mContext;
    /**
     * Created on the first share and reused until release sets it back to null.
     */
    private MobShareUtil mMobShareUtil;

    public VideoShareViewHolder(Context context) {
        mContext = context;
    }

    public void showShare(VideoBean bean) {
        VideoMenuDialogFragment dialog = new VideoMenuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoBean", bean);
        dialog.setArguments(bundle);
        dialog.setShareContract(this);
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "VideoMenuDialogFragment");
    }

    @Override
    public void collectVideo(final VideoBean videoBean) {
        VideoHttpUtil.setVideoCollect(videoBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with at least one info entry changes the bean. collect is read from
                // the first entry's JSON, and fastjson's getIntValue gives 0 when the key is
                // absent. Nothing is posted, so views showing this bean see the change only when
                // they read it again.
                if (code == 0 && info.length > 0) {
                    videoBean.setCollect(JSON.parseObject(info[0]).getIntValue("collect"));
                }
            }
        });
    }

    /**
     * A completed share is counted; MainVideoFragment shows the new count from VideoShareEvent.
     */
    @Override
    public void shareVideoPage(String mobType, final VideoBean videoBean) {
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        ShareData data = new ShareData();
        data.setWebUrl(videoBean.getHref());
        // Only the page URL goes into ShareData. Error, cancel and finish are ignored, so the
        // server counts a share only after the share reports success.
        mMobShareUtil.shareVideo((FragmentActivity) mContext, mobType, data, new MobCallback() {
            @Override
            public void onSuccess(Object o) {
                VideoHttpUtil.setVideoShare(videoBean.getId(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            EventBus.getDefault().post(new VideoShareEvent(JSON.parseObject(info[0]).getString("shares")));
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

    @Override
    public void downloadVideo(VideoBean videoBean) {
        Tu.get().tu("正在保存");
        // Saved in the app's own Movies folder as video_<id>.mp4, for example video_42.mp4 for id
        // 42. The source is the same href that sharing and copying use. Progress is not shown.
        new DownloadUtil().download("downloadVideo", mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                "video_" + videoBean.getId() + ".mp4", videoBean.getHref(), new DownloadUtil.Callback() {
                    @Override
                    public void onSuccess(File file) {
                        Tu.get().tu("已保存到 " + file.getAbsolutePath());
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        Tu.get().tu("保存失败");
                    }
                });
    }

    @Override
    public void copyLink(VideoBean videoBean) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", videoBean.getHref()));
        Tu.get().tu("链接已复制");
    }

    @Override
    public void deleteVideo(final VideoBean videoBean) {
        VideoHttpUtil.videoDelete(videoBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's message is shown whatever the code. Only code 0 posts
                // VideoDeleteEvent, which listeners use to drop the video.
                Tu.get().tu(msg);
                if (code == 0) {
                    EventBus.getDefault().post(new VideoDeleteEvent(videoBean));
                }
            }
        });
    }

    public void release() {
        if (mMobShareUtil != null) {
            mMobShareUtil.release();
            mMobShareUtil = null;
        }
        // The tag matches the string given to DownloadUtil.download, so the two must change
        // together.
        OkGo.getInstance().cancelTag("downloadVideo");
    }
}
