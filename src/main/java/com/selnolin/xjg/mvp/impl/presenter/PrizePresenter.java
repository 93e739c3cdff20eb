/*
 * Sends the prize game's room and scoring actions to the model and reports back to the view only
 * for the level load and the topic end. loadLevel forwards the level on success. The outcomes of
 * addRobot, submitFraction and pushNextTopic reach neither the view nor Tu. submitTopicEnd is the
 * one method that touches the view before its request: it signals the start and then reports only
 * a failure.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.PrizeContract;

public class PrizePresenter implements PrizeContract.Presenter {

    @Model
    PrizeContract.Model model;
    @View
    PrizeContract.View view;

    @Override
    public void loadLevel() {
        model.loadLevel(new HttpCallback<Level>() {

            @Override
            public void success(Level level) {
                view.loadLevel(level);
            }

            @Override
            public void onFailed(String e) {

            }
        });
    }

    @Override
    public void addRobot(final String roomId) {
        // roomId goes to the model unchanged, and neither outcome is reported.
        model.addRobot(roomId, new HttpCallback<String>() {

            @Override
            public void success(String s) {

            }

            @Override
            public void onFailed(String e) {

            }
        });
    }

    @Override
    public void submitFraction(final int row, boolean Collector, final String userId, final float factionScore, final String key, final int MaxConnect) {

        // userId, factionScore, key and MaxConnect go to the model in that order, with the same
        // key and MaxConnect pair that pushNextTopic sends.
        model.submitFraction(userId, factionScore, key, MaxConnect, new HttpCallback<String>() {

            @Override
            public void success(String body) {
            }

            @Override
            public void onFailed(String e) {
            }
        });
    }

    @Override
    public void pushNextTopic(final int row, boolean Collector, final String key, final int MaxConnect) {
        model.pushNextTopic(key, MaxConnect, new HttpCallback<String>() {

            @Override
            public void success(String body) {
            }

            @Override
            public void onFailed(String e) {

            }
        });
    }

    @Override
    public void submitTopicEnd(final int row, boolean Collector, final String userId) {
        // The start signal is sent before the request is made. After it, the view hears back again
        // only if the request fails, through submitTopicFailed.
        view.submitTopicEndStart();
        model.submitTopicEnd(userId, new HttpCallback<String>() {

            @Override
            public void success(String result) {

            }

            @Override
            public void onFailed(String e) {
                view.submitTopicFailed();
            }
        });
    }

}
