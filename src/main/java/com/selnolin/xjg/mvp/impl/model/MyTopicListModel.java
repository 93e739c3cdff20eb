/*
 * Requests the user's own posted questions page by page for the topic list screen, reusing the
 * Api's loadMyGift call with a question route.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.MyTopic;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.MyTopicListContract;
import com.selnolin.xjg.ui.activity.TopicListActivity;

@GainLifecycle(lifeKey = TopicListActivity.class)
public class MyTopicListModel implements MyTopicListContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadMyTopic(int page, HttpArrayCallback<MyTopic> callback) {
        // Only the route string differs from a gift fetch; the page number is passed through as
        // given.
        Gain.exe(api.loadMyGift("Video.my_ques", page), callback);
    }
}
