/*
 * Backs the rank selection screen: it loads the user's level, leaves the room and starts a match,
 * each through a model request. The level and match calls forward success to the view and pass
 * failures to Tu.get().tu. Leaving the room instead reports true or false to the view on both
 * outcomes.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankSelectContract;

public class RankSelectPresenter implements RankSelectContract.Presenter {

    @Model
    RankSelectContract.Model model;
    @View
    RankSelectContract.View view;


    @Override
    public void getUserLevel() {
        model.getUserLevel(new HttpCallback<Level>() {

            @Override
            public void success(Level level) {
                view.getUserLevelSuccess(level);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void onExitRoom(final String duoMaoUserId, String userId) {
        // Both outcomes reach onExitRoomResult, so the view hears back whenever the request
        // completes, unlike with startMatch.
        model.onExitRoom(duoMaoUserId, userId, new HttpCallback<String>() {

            @Override
            public void success(String s) {
                view.onExitRoomResult(true);
            }

            @Override
            public void onFailed(String e) {
                view.onExitRoomResult(false);
            }
        });
    }

    @Override
    public void startMatch(final String duoMaoUserId, String userId) {

        //这里需要请求服务器去匹配
        model.startMatch(duoMaoUserId, userId, new HttpCallback<String>() {

            @Override
            public void success(String s) {
                // Success carries no payload to the view, and the string returned by the model
                // goes unused.
                view.startMatchSuccess();
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }
}
