/*
 * Declares starting a match, starting a topic against a target room, and exiting a room, all keyed
 * by room id. The View defines results only for the match start and the exit, so startTopic has a
 * model callback but no View method.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.http.HttpCallback;

public interface RankWaitContract {
    interface View {
        void startMatchSuccess();
        void onExitRoomResult(boolean isSuccess);
    }

    interface Model {
        void startMatch(String roomId, String level, HttpCallback<String> callback);
        void startTopic(String roomId, String targetRoomId, HttpCallback<String> callback);
        void onExitRoom(String roomId, String id, HttpCallback<String> callback);
    }

    interface Presenter {
        void startMatch(String roomId, String nickname);
        void startTopic(String roomId, String targetRoomId);
        void onExitRoom(String roomId, String id);
    }

}
