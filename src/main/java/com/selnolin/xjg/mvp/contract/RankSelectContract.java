/*
 * Declares fetching the user's level, starting a match with a nickname and id, and exiting a room.
 * Presenter methods match the Model ones without the callback, and the View receives the Level, a
 * success signal for the match and a flag for the exit.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;

public interface RankSelectContract {
    interface View {
        void getUserLevelSuccess(Level level);
        void startMatchSuccess();
        void onExitRoomResult(boolean isSuccess);
    }

    interface Model {
        void getUserLevel(HttpCallback<Level> callback);
        void startMatch(String nickname, String id, HttpCallback<String> callback);
        void onExitRoom(String roomId, String id, HttpCallback<String> callback);
    }

    interface Presenter {
        void getUserLevel();
        void startMatch(String nickname, String id);
        void onExitRoom(String roomId, String id);
    }

}
