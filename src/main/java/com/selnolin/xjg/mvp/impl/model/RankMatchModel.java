/*
 * Starts a topic in a rank room: the topic is Base64-encoded, then sent with the room id through
 * Gain to the callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankMatchContract;
import com.selnolin.xjg.ui.activity.RankMatchActivity;
import com.selnolin.xjg.util.Base64Util;

import java.io.UnsupportedEncodingException;

/**
 * 排位赛界面逻辑实现
 */
@GainLifecycle(lifeKey = {RankMatchActivity.class})
public class RankMatchModel implements RankMatchContract.Model{

    @GainApi
    Api api;

    @Override
    public void startTopic(String topic, String roomId, HttpCallback<String> callback) {
        try {
            // If encoding throws, the trace is printed and neither a request nor a callback
            // follows. Note the argument order: room id before the topic.
            topic = Base64Util.encodeWord(topic);
            Gain.exe(api.startRankTopic("Match.start", roomId,topic), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
