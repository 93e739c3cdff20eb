/*
 * Loads the label choices and submits a new topic for the create-topic screen. Each call passes
 * its action name and arguments to the Api and gives the result to Gain with the caller's
 * callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import android.text.TextUtils;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.Label;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.CreateTopicContract;
import com.selnolin.xjg.ui.activity.CreateTopicActivity;

/**
 * 功能描述：发布话题-model
 */

@GainLifecycle(lifeKey = CreateTopicActivity.class)
public class CreateTopicModel implements CreateTopicContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadLabel(HttpArrayCallback<Label> callback) {
        Gain.exe(api.loadVideoLabel("Video.voideo_label"), callback);
    }

    @Override
    public void submitTopic(String uid, String title, String url, String cover, String lab1, String lab2, String lab3, String lab4, String labe_name, String coursel, HttpCallback<String> callback) {
        // All four label slots are always sent, and a null or empty one is replaced with the
        // literal text "null". So a topic with only lab1 set sends lab2, lab3 and lab4 as "null",
        // while labe_name and coursel pass through unchanged.
        if (TextUtils.isEmpty(lab1)) {
            lab1 = "null";
        }
        if (TextUtils.isEmpty(lab2)) {
            lab2 = "null";
        }
        if (TextUtils.isEmpty(lab3)) {
            lab3 = "null";
        }
        if (TextUtils.isEmpty(lab4)) {
            lab4 = "null";
        }
        Gain.exe(api.submitTopic("Video.uploadvideo", uid, title, url, cover, lab1, lab2, lab3, lab4, labe_name, coursel), callback);
    }

}
