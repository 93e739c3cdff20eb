/*
 * Drives the video feed: it loads pages of videos, toggles follow and like on a video, records
 * watch time and submits a topic answer. follow and zan parse the first string the model returns
 * as JSON. They then update the VideoBean and its uploader's counters in place and copy the change
 * into the shared VideoEventStorge instance. Finally they ask the view to redraw that item by
 * viewId. Failures of follow, zan and uploadTopicAnswer go to Tu.get().tu rather than to the view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.UserBean;
import com.selnolin.video.bean.VideoBean;
import com.selnolin.video.utils.VideoEventStorge;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainVideoContract;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

public class MainVideoPresenter implements MainVideoContract.Presenter {

    @Model
    MainVideoContract.Model model;

    @View
    MainVideoContract.View view;

    public MainVideoPresenter() {
    }

    @Override
    public void loadVideoData(int page) {
        model.loadVideo(page, new HttpArrayCallback<VideoBean>() {
            @Override
            public void success(List<VideoBean> data) {
                // loadVideoEnd runs on every outcome. An empty result is routed through onFailed,
                // which calls loadVideoEnd a second time, and notifyVideoDataChanged is then
                // skipped.
                view.loadVideoEnd();
                if (CollectionUtils.isEmpty(data)) onFailed("");
                else view.notifyVideoDataChanged(data);
            }

            @Override
            public void onFailed(String msg) {
                view.loadVideoEnd();
            }
        });
    }

    @Override
    public void follow(final VideoBean item, int viewId) {
        model.follow(item.getUid(), new HttpArrayCallback<String>() {

            @Override
            public void success(List<String> data) {
                // The reply's first element must be a JSON object. isattent 1 means the user now
                // follows; any other value means not.
                JSONObject json = JSON.parseObject(data.get(0));
                int isattent = json.getIntValue("isattent");
                item.setAttent(isattent);
                UserBean userinfo = item.getUserinfo();
                int fans = item.getUserinfo().getFans();
                // Example: fans 10 becomes 11 when isattent is 1, and 9 otherwise. On a follow,
                // the new count is stored as the string "11".
                userinfo.setFans(isattent == 1 ? fans + 1 : fans - 1);
                if (isattent == 1) {
                    VideoEventStorge.getInstance().addFollow(item.getUid());
                    VideoEventStorge.getInstance().addFans(item.getUid(), item.getUserinfo().getFans() + "");
                } else {
                    VideoEventStorge.getInstance().removeFans(item.getUid());
                    VideoEventStorge.getInstance().removeFollow(item.getUid());
                }
                view.notifyItemChanged(item, viewId);
            }

            @Override
            public void onFailed(String msg) {
                Tu.get().tu("网络错误");
            }
        });
    }

    @Override
    public void zan(final VideoBean item, final int viewId) {
        model.zan(item.getId(), new HttpArrayCallback<String>() {

            @Override
            public void success(List<String> data) {
                JSONObject json = JSON.parseObject(data.get(0));
                String likes = json.getString("likes");
                String islike = json.getString("islike");
                // The uploader's give count moves by one in the same direction as islike.
                // item.likes takes the server's likes string as it is.
                item.getUserinfo().setGive(TextUtils.equals("1", islike) ? item.getUserinfo().getGive() + 1 : item.getUserinfo().getGive() - 1);
                // Only islike equal to "1" stores the like together with its count. Any other
                // value, including null, removes it.
                if (TextUtils.equals("1", islike))
                    VideoEventStorge.getInstance().addLike(item.getId(), likes);
                else
                    VideoEventStorge.getInstance().removeLike(item.getId());
                item.setLikes(likes);
                item.setLike(islike);
                view.notifyItemChanged(item, viewId);
            }

            @Override
            public void onFailed(String msg) {
                Tu.get().tu("网络错误");
            }
        });
    }

    @Override
    public void record(String vid, int sec) {
        // The watched seconds are sent and the reply is ignored.
        model.record(vid, sec, new HttpCallback<String>() {
            @Override
            public void success(String data) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    public void uploadTopicAnswer(String answer) {
        model.uploadTopicAnswer(answer, new HttpCallback<String>() {
            @Override
            public void success(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                // A reward is reported only when the reply contains numbner. pay_type 0 picks one
                // currency word, and any other value picks the other.
                if (jsonObject.containsKey("numbner")) {
                    int payType = jsonObject.getInteger("pay_type");
                    Tu.get().tu("恭喜您获得" + jsonObject.getString("numbner") + (payType == 0 ? "银币" : "金币"));
                }
            }

            @Override
            public void onFailed(String msg) {
                Tu.get().tu(msg);
            }
        });
    }

}
