/*
 * Sends the per-round requests of a game: a round's score, the request for the next topic, and the
 * end signal. Each method Base64-encodes its text argument and picks one of three action strings
 * by mode and isTheme: Match when mode is 10, Special when isTheme is true, Confrontationiz
 * otherwise. It then passes the call with the callback to Gain.exe. In pushNextTopic the Match
 * branch also calls a different api method, pushNextRankTopic.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.TopicContract;
import com.selnolin.xjg.ui.activity.RankActivity;
import com.selnolin.xjg.util.Base64Util;

import java.io.UnsupportedEncodingException;

/**
 * 排位赛或者专题索单实现
 *
 */
@GainLifecycle(lifeKey = {RankActivity.class})
public class RankModel implements TopicContract.Model{

    @GainApi
    Api api;

    @Override
    public void submitFraction(int mode, boolean isTheme, String topic, float score, String rankRoomId, int mRoundIndex, HttpCallback<String> callback) {
        try {
            topic = Base64Util.encodeWord(topic);
            if (mode == 10) {
                // The server receives a one-based round: mRoundIndex 0 is sent as 1, and 2 as 3.
                // The same +1 is applied on all three branches.
                Gain.exe(api.submitFraction("Match.Placing", topic, score,rankRoomId, mRoundIndex + 1), callback);
            } else {
                if (isTheme){
                    // isTheme is checked only when mode is not 10, so mode 10 with isTheme true
                    // still uses the Match action.
                    Gain.exe(api.submitFraction("Special.Placing", topic, score,rankRoomId, mRoundIndex + 1), callback);
                }else {
                    Gain.exe(api.submitFraction("Confrontationiz.Placing", topic, score,rankRoomId, mRoundIndex + 1), callback);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pushNextTopic(int mode, boolean isTheme, String levelName, int mRoundIndex, HttpCallback<String> callback) {
        try {
            levelName = Base64Util.encodeWord(levelName);
            if (mode == 10) {
                // Unlike submitFraction, the round index goes out unchanged. For the same
                // mRoundIndex of 0, this sends 0 while the score request sends 1.
                Gain.exe(api.pushNextRankTopic("Match.Gettopic", levelName,mRoundIndex), callback);
            } else {
                if (isTheme){
                    Gain.exe(api.pushNextTopic("Special.Gettopic", levelName,mRoundIndex), callback);
                }else {
                    Gain.exe(api.pushNextTopic("Confrontationiz.Gettopic", levelName,mRoundIndex), callback);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitTopicEnd(int mode, boolean isTheme, String levelName, HttpCallback<String> callback) {
        try {
            // Here levelName, not a topic, is encoded and sent; on UnsupportedEncodingException no
            // request is made and the callback never fires.
            levelName = Base64Util.encodeWord(levelName);
            if (mode == 10) {
                Gain.exe(api.submitTopicEnd("Match.Endtrigger", levelName), callback);
            } else {
                if (isTheme){
                    Gain.exe(api.submitTopicEnd("Special.Endtrigger", levelName), callback);
                }else {
                    Gain.exe(api.submitTopicEnd("Confrontationiz.Endtrigger", levelName), callback);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


}
