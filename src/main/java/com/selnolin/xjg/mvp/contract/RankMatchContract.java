/*
 * Declares starting a topic from a nickname and a room id, with the nickname first; the View has
 * no methods.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.http.HttpCallback;

public interface RankMatchContract {
    interface View {
    }
    interface Model {
        void startTopic(String nickname, String roomId, HttpCallback<String> callback);
    }
    interface Presenter {
        void startTopic(String nickname, String roomId);
    }
}
