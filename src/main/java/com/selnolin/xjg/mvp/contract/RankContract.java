/*
 * Declares model and presenter operations, each keyed by room id, for submitting a score, pushing
 * the next topic by group and ending the topic. The View interface is empty, so it defines no
 * result method for any of these calls.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.http.HttpCallback;

public interface RankContract {
    interface View {
    }

    interface Model {
        void submitFraction(String roomId, float score, String key, int pre, HttpCallback<String> callback);
        void pushNextTopic(String roomId, int group, HttpCallback<String> callback);
        void submitTopicEnd(String roomId, HttpCallback<String> callback);
    }

    interface Presenter {
        void submitFraction(String roomId, float score, String key, int pre);
        void pushNextTopic(String roomId, int group);
        void submitTopicEnd(String roomId);
    }

}
