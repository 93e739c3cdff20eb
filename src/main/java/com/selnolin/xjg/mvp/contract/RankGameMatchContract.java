/*
 * Declares the rank game matching calls: loading the user's level and all levels, paging buddies
 * by keyword, and starting a topic, a match or a buddy invitation for a room. Presenter methods
 * mirror the Model ones minus the trailing callback. startTopic, startMatch and inviteBuddy share
 * the room id, nickname, count and isDrill arguments, and inviteBuddy puts the buddy before them.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface RankGameMatchContract {
    interface View {
        void loadLevel(Level level);
        void loadLevels(List<Level> levels);
        void loadBuddy(Buddy buddy);
        void startTopic(boolean isMatch);
        void startMatchSuccess();
        void inviteBuddy(boolean isSuccess);
    }

    interface Model {
        void loadLevel(HttpCallback<Level> callback);
        void loadLevels(HttpArrayCallback<Level> callback);
        /**
         * Each buddy page yields a single Buddy object through a plain callback, unlike
         * loadLevels, which uses an array callback of Level.
         */
        void loadBuddy(int page, String keyword, HttpCallback<Buddy> callback);
        void startTopic(String roomId, String nickname, int count, boolean isDrill, HttpCallback<String> callback);
        void startMatch(String roomId, String nickname, int count, boolean isDrill, HttpCallback<String> callback);
        void inviteBuddy(String buddy, String roomId, String nickname, int count, boolean isDrill, HttpCallback<String> callback);
    }
    interface Presenter {
        void loadLevel();
        void loadLevels();
        void loadBuddy(int page, String keyword);
        void startTopic(String roomId, String nickname, int count, boolean isDrill);
        void startMatch(String roomId, String nickname, int count, boolean isDrill);
        void inviteBuddy(String buddy, String roomId, String nickname, int count, boolean isDrill);
    }
}
