/*
 * Backs the ranked waiting room: leaving the room, starting a match and starting a topic, each as
 * one model request. Leaving reports true or false to the view. Matching reports success to the
 * view and failure to Tu.get().tu. Starting a topic reports to neither.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankWaitContract;

public class RankWaitPresenter implements RankWaitContract.Presenter {

    @Model
    RankWaitContract.Model model;
    @View
    RankWaitContract.View view;

    @Override
    public void onExitRoom(final String duoMaoUserId, String userId) {
        // Both outcomes reach onExitRoomResult, so the view gets a result whichever way the
        // request ends.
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
                // Success carries no payload, and failure is reported only through Tu, not to the
                // view.
                view.startMatchSuccess();
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void startTopic(final String maoDuoRowId, String userId) {
        // maoDuoRowId and userId go to the model unchanged, and the request's outcome is not
        // reported anywhere.
        model.startTopic(maoDuoRowId, userId, new HttpCallback<String>() {

            @Override
            public void success(String s) {
            }

            @Override
            public void onFailed(String e) {
            }
        });
    }
}
