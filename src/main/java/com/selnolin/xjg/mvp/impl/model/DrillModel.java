/*
 * Drives a training quiz round: submitting a score, fetching the next question and signalling the
 * end. Every method Base64-encodes the uid first, then picks the Special action when special is
 * true and the Confrontationiz action otherwise. If encoding throws UnsupportedEncodingException,
 * the stack trace is printed and no request is sent, so the callback receives nothing.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.TopicContract;
import com.selnolin.xjg.ui.activity.DrillActivity;
import com.selnolin.xjg.util.Base64Util;

import java.io.UnsupportedEncodingException;

/**
 * 功能描述：答题端-训练模式
 */

@GainLifecycle(lifeKey = DrillActivity.class)
public class DrillModel implements TopicContract.Model {

    @GainApi
    Api api;

    @Override
    public void submitFraction(int roomId, boolean special, String uid, float alliance, String match, int num, HttpCallback<String> callback) {
        try {
            String base64 = Base64Util.encodeWord(uid);
            if (special) {
                // The question number is sent as num + 1, so num = 0 goes out as 1, while
                // pushNextTopic sends its num unchanged. Both branches differ only in the action
                // name.
                Gain.exe(api.submitFraction("Special.Placing", base64, alliance, match, num + 1), callback);
            } else {
                Gain.exe(api.submitFraction("Confrontationiz.Placing", base64, alliance, match, num + 1), callback);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pushNextTopic(int roomId, boolean special, String uid, int num, HttpCallback<String> callback) {
        try {
            String base64 = Base64Util.encodeWord(uid);
            if (special) {
                // Unlike submitFraction, num is sent without adding one.
                Gain.exe(api.pushNextTopic("Special.Gettopic", base64, num), callback);
            } else {
                Gain.exe(api.pushNextTopic("Confrontationiz.Gettopic", base64, num), callback);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitTopicEnd(int roomId, boolean special, String uid, HttpCallback<String> callback) {
        try {
            String base64 = Base64Util.encodeWord(uid);
            if (special) {
                // Only the encoded uid is sent, so the server tells the round apart by the action
                // name and the user alone.
                Gain.exe(api.submitTopicEnd("Special.Endtrigger", base64), callback);
            } else {
                Gain.exe(api.submitTopicEnd("Confrontationiz.Endtrigger", base64), callback);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
