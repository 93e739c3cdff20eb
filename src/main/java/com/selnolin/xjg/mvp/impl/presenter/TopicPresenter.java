/*
 * Sends quiz topic events to the model: an answer submission for a round, a move to the next
 * topic, and the end of a topic. Only submitTopicEnd calls the view. It calls submitTopicEndStart
 * before its request and submitTopicFailed if the request fails. The other two methods report no
 * outcome to the view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.TopicContract;

public class TopicPresenter implements TopicContract.Presenter {

    @View
    TopicContract.View view;

    @Model
    TopicContract.Model model;

    @Override
    public void submitFraction(int topicId, boolean peopleAnswerSuitable, String peopleAnswerCode,
                               float peopleDesignatedGravity, String token, int round) {
        // All six arguments reach model.submitFraction in the order received, with round last
        // before the callback.
        model.submitFraction(topicId, peopleAnswerSuitable, peopleAnswerCode, peopleDesignatedGravity, token, round
                , new HttpCallback<String>() {
                    @Override
                    public void success(String httpResult) {
                    }

                    @Override
                    public void onFailed(String result) {
                    }
                });
    }

    @Override
    public void pushNextTopic(int topicId, boolean peopleClickNext,
                              String endMessage, int round) {
        // topicId, peopleClickNext, endMessage and round are passed on unchanged, in this order.
        model.pushNextTopic(topicId, peopleClickNext, endMessage, round, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
            }

            @Override
            public void onFailed(String result) {
            }
        });
    }

    @Override
    public void submitTopicEnd(int topicId, boolean peopleClose,
                               String answerCode) {
        // This is called before the model request, so submitTopicEndStart reaches the view ahead
        // of any submitTopicFailed from the same call.
        view.submitTopicEndStart();
        model.submitTopicEnd(topicId, peopleClose, answerCode, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
            }

            @Override
            public void onFailed(String result) {
                // Only failure reaches the view; a successful end produces no view call.
                view.submitTopicFailed();
            }
        });
    }

}
