/*
 * Sends ranked-game scoring steps to the model: submitting a score, pushing the next topic and
 * ending the topic for a user. Each method forwards its arguments unchanged with a callback whose
 * success and failure bodies are empty, so no result or error reaches the view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankContract;

public class RankPresenter implements RankContract.Presenter {

    @Model
    RankContract.Model model;
    @View
    RankContract.View view;

    @Override
    public void submitFraction(final String userId, final float factionScore, final String key, final int MaxConnect) {
        // factionScore stays a float and MaxConnect an int all the way to the model, and key and
        // MaxConnect are the same pair that pushNextTopic sends.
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
    public void pushNextTopic(final String key, final int MaxConnect) {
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
    public void submitTopicEnd(final String userId) {
        model.submitTopicEnd(userId, new HttpCallback<String>() {

            @Override
            public void success(String result) {

            }

            @Override
            public void onFailed(String e) {
            }
        });
    }
}
