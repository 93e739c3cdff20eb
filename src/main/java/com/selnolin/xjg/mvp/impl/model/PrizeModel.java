/*
 * Drives the in-game prize match requests: adding a robot, submitting scores, fetching the next
 * question, ending the match and loading the user's level. Each game request re-reads the address
 * held by TopicManager, so its value at call time picks between the Samecity and Ranking routes.
 */
package com.selnolin.xjg.mvp.impl.model;

import android.text.TextUtils;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.PrizeContract;
import com.selnolin.xjg.ui.activity.PrizeActivity;
import com.selnolin.xjg.util.TopicManager;

@GainLifecycle(lifeKey = PrizeActivity.class)
public class PrizeModel implements PrizeContract.Model {

    @GainApi
    Api api;

    @Override
    public void addRobot(String id, HttpCallback<String> callback) {
        // A non-empty address means a same-city game; a null or empty address falls back to the
        // Ranking routes.
        boolean sameCity = !TextUtils.isEmpty(TopicManager.getInstance().getAddress());
        Gain.exe(api.addRobot(sameCity ? "Samecity.obtain_robot" : "Ranking.obtain_robot", id), callback);
    }

    @Override
    public void submitFraction(String id, float fraction, String dan, int stage, HttpCallback<String> callback) {
        // The server receives a stage one higher than the one passed in; for example, stage 0 goes
        // out as 1. Only the local copy of stage changes.
        stage++;
        boolean sameCity = !TextUtils.isEmpty(TopicManager.getInstance().getAddress());
        Gain.exe(api.submitFraction(sameCity ? "Samecity.Placing" : "Ranking.Placing", id, fraction, dan, stage), callback);
    }

    @Override
    public void pushNextTopic(String id, int index, HttpCallback<String> callback) {
        boolean sameCity = !TextUtils.isEmpty(TopicManager.getInstance().getAddress());
        Gain.exe(api.pushNextTopic(sameCity ? "Samecity.Gettopic" : "Ranking.Gettopic", id, index), callback);
    }

    @Override
    public void submitTopicEnd(String id, HttpCallback<String> callback) {
        boolean sameCity = !TextUtils.isEmpty(TopicManager.getInstance().getAddress());
        Gain.exe(api.submitTopicEnd(sameCity ? "Samecity.Endtrigger" : "Ranking.Endtrigger", id), callback);
    }

    @Override
    public void loadLevel(HttpCallback<Level> callback) {
        Gain.exe(api.getUserLevel("Match.levels"), callback);
    }
}
