/*
 * Serves the mode selection screen: loads the user's level, leaves a rank room, and starts
 * matching in one. The two room methods Base64-encode the topic before building the call and hand
 * it with the callback to Gain.exe. If encoding fails, they print the trace and send nothing.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankSelectContract;
import com.selnolin.xjg.ui.activity.RankSelectActivity;
import com.selnolin.xjg.util.Base64Util;

import java.io.UnsupportedEncodingException;

/**
* 排位题目模式选择逻辑实现
*/

@GainLifecycle(lifeKey = {RankSelectActivity.class})
public class RankSelectModel implements RankSelectContract.Model{


    @GainApi
    Api api;

    @Override
    public void getUserLevel(HttpCallback<Level> callback) {
        Gain.exe(api.getUserLevel("Match.levels"), callback);
    }

    @Override
    public void onExitRoom(String topic, String mRankRoomId, HttpCallback<String> callback) {
        try {
            topic = Base64Util.encodeWord(topic);
            // The trailing 1 is a fixed argument on every exit; the argument order is room id,
            // then encoded topic.
            Gain.exe(api.exitRankRoom("Match.sign_out_room", mRankRoomId, topic, 1),callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startMatch(String topic, String mRankRoomId, HttpCallback<String> callback) {
        try {
            topic = Base64Util.encodeWord(topic);
            // The room id goes into the same matchRankRoom position where
            // RankGameMatchModel.startMatch passes a level id.
            Gain.exe(api.matchRankRoom("Match.matching", mRankRoomId, topic), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
