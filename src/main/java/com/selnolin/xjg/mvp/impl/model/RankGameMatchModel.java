/*
 * Sends the requests behind the match screen: the user's level, starting a match, starting a
 * topic, the level list, a page of buddies, and a buddy invitation. Each method builds one call on
 * the injected api and hands it to Gain with the caller's callback, so results come back only
 * through that callback. The methods that take a topic Base64-encode it first. startMatch and
 * startTopic then pick a request by mode and isTheme: Match calls when mode is 10, otherwise
 * Special calls when isTheme is true and Confrontationiz calls when it is false.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankGameMatchContract;
import com.selnolin.xjg.ui.activity.RankGameMatchActivity;
import com.selnolin.xjg.util.Base64Util;

import java.io.UnsupportedEncodingException;

/**
 * 用户匹配界面逻辑实现
 *
 */
@GainLifecycle(lifeKey = {RankGameMatchActivity.class})
public class RankGameMatchModel implements RankGameMatchContract.Model {

    // No code here assigns this field; it is marked @GainApi and every method dereferences it, so
    // it must be set before any method runs.
    @GainApi
    Api api;

    @Override
    public void loadLevel(HttpCallback<Level> callback) {
        Gain.exe(api.getUserLevel("Match.levels"), callback);
    }

    @Override
    public void startMatch(String topic, String levelId, int mode, boolean isTheme,HttpCallback<String> callback) {
        // If encoding throws UnsupportedEncodingException, the stack trace is printed and no
        // request is made, so the callback is never called.
        try {
            topic = Base64Util.encodeWord(topic);
            // Example: mode 10 with levelId "3" calls matchRankRoom with "3" and the encoded
            // topic. Mode 2 with isTheme true calls matchDrillRoom with the Special action and
            // never sends levelId.
            if (mode == 10) {
                Gain.exe(api.matchRankRoom("Match.matching", levelId, topic), callback);
            } else {
                if (isTheme){
                    Gain.load(api.matchDrillRoom("Special.matching", topic), callback);
                }else {
                    Gain.load(api.matchDrillRoom("Confrontationiz.matching", topic), callback);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startTopic(String topic, String roomId, int mode, boolean isTheme, HttpCallback<String> callback) {
        try {
            topic = Base64Util.encodeWord(topic);
            // Only the mode 10 and themed paths send roomId; the plain drill start sends the
            // encoded topic alone.
            if (mode == 10) {
                Gain.exe(api.startRankTopic("Match.start", roomId,topic), callback);
            } else {
                if (isTheme) {
                    Gain.exe(api.startSpecial("Special.start", topic,roomId), callback);
                }else {
                    Gain.exe(api.startDrill("Confrontationiz.start", topic), callback);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadLevels(HttpArrayCallback<Level> arrayCallback) {
        Gain.exe(api.getUserLevel("User.experlevel"), arrayCallback);
    }

    @Override
    public void loadBuddy(int page, String key,HttpCallback<Buddy> callback) {
        Gain.exe(api.loadUserBuddy("User.friends", page,key), callback);
    }

    @Override
    public void inviteBuddy(String uid, String topic, String roomId,int mode, boolean isTheme,HttpCallback<String> callback) {
        // This catch takes any Exception, not only the encoding one, so a failure while building
        // either call is also just printed.
        try {
            topic = Base64Util.encodeWord(topic);
            // The non-themed branch repeats this same inviteBuddy call with the caller's mode. The
            // themed branch calls inviteSpecialBuddy with the mode fixed at 2. For example, mode 3
            // themed sends 2, while mode 3 unthemed sends 3.
            if (mode == 10) {
                Gain.load(api.inviteBuddy("Match.invitation",uid,topic,roomId,mode), callback);
            } else {
                if (isTheme){
                    Gain.load(api.inviteSpecialBuddy("Special.invitation",uid,topic,roomId,2), callback);
                }else {
                    Gain.load(api.inviteBuddy("Match.invitation",uid,topic,roomId,mode), callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
