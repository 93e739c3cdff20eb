/*
 * Declares submitting a score, pushing the next topic and ending the topic, each qualified by an
 * int type, a theme flag and a user id. Unlike RankContract, these calls take no room id. The View
 * only declares a failed submission and the start of the end step.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.http.HttpCallback;

public interface TopicContract {
    interface View {
        void submitTopicFailed();

        void submitTopicEndStart();
    }

    interface Model {
        void submitFraction(int type, boolean theme, String userId, float score, String type2, int preLevel, HttpCallback<String> callback);

        void pushNextTopic(int type, boolean theme, String userId, int preLevel, HttpCallback<String> callback);

        void submitTopicEnd(int type, boolean theme, String userId, HttpCallback<String> callback);

    }

    interface Presenter {
        void submitFraction(int type, boolean theme, String userId, float score, String type2, int preLevel);
        void pushNextTopic(int type, boolean theme, String userId, int preLevel);
        void submitTopicEnd(int type, boolean theme, String userId);
    }

}
