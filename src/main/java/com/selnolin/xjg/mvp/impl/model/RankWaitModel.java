/*
 * Backs the waiting screen of a rank room: leaving the room, starting matching, and starting a
 * topic. Each method Base64-encodes the topic, builds one Match call with the room id, and passes
 * it with the callback to Gain. When encoding throws, only the trace is printed and the callback
 * never fires.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankWaitContract;
import com.selnolin.xjg.ui.activity.RankWaitActivity;
import com.selnolin.xjg.util.Base64Util;

import java.io.UnsupportedEncodingException;

@GainLifecycle(lifeKey = {RankWaitActivity.class})
public class RankWaitModel implements RankWaitContract.Model {

    @GainApi
    Api api;

    @Override
    public void onExitRoom(String topic, String mRankRoomId, HttpCallback<String> callback) {
        try {
            topic = Base64Util.encodeWord(topic);
            // Sends the same exit request as RankSelectModel, including the fixed trailing 1.
            Gain.exe(api.exitRankRoom("Match.sign_out_room", mRankRoomId, topic, 1),callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startMatch(String topic, String mRankRoomId, HttpCallback<String> callback) {
        try {
            topic = Base64Util.encodeWord(topic);
            // Matching is the only call in this class passed to Gain.load; the exit and the topic
            // start use Gain.exe.
            Gain.load(api.matchRankRoom("Match.matching", mRankRoomId, topic), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startTopic(String topic, String roomId, HttpCallback<String> callback) {
        try {
            topic = Base64Util.encodeWord(topic);
            // roomId comes before the encoded topic in startRankTopic's arguments, the reverse of
            // this method's own parameter order.
            Gain.exe(api.startRankTopic("Match.start", roomId,topic), callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
