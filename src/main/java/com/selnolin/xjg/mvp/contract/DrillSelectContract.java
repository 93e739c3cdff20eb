/*
 * Roles for choosing a drill: loading levels, starting a drill or a match, loading buddies and
 * inviting one. Each Model method takes the Presenter's arguments plus an HTTP callback.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;

public interface DrillSelectContract {

    interface View {

        void level(int type, Level level);

        void loadBuddy(Buddy buddy);

        void matchSuccess();

        void inviteBuddy(boolean isSuccess);
    }

    interface Presenter {

        /**
         * Model.getLevel takes only a callback, so the category given here is not passed to the
         * Model call.
         */
        void getLevel(int category);

        void startDrill(boolean isRank, String category, String difficulty);

        void loadBuddy(int page, String uid);

        void inviteBuddy(String acc, String rid, String title, int category);

        void startMatch(boolean isRank, String category);
    }

    interface Model {

        void getLevel(HttpCallback<Level> httpCallback);

        void startDrill(boolean isRank, String category, String difficulty, HttpCallback<String> httpCallback);

        void loadBuddy(int page, String uid, HttpCallback<Buddy> httpCallback);

        void inviteBuddy(String acc, String rid, String title, int category, HttpCallback<String> httpCallback);

        void startMatch(boolean isRank, String category, HttpCallback<String> httpCallback);
    }
}
