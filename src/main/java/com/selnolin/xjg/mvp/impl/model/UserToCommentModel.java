/*
 * Loads comments for UserToCommentActivity: loadComment passes the "Video.my_users_video_comments"
 * method string and p to api.loadMyGift and hands the call to Gain.exe, sending no user id.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.UserToComment;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.UserToCommentContract;
import com.selnolin.xjg.ui.activity.UserToCommentActivity;

@GainLifecycle(lifeKey = UserToCommentActivity.class)
public class UserToCommentModel implements UserToCommentContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadComment( int p, HttpArrayCallback<UserToComment> callback) {
        Gain.exe(api.loadMyGift("Video.my_users_video_comments", p),callback);
    }
}
