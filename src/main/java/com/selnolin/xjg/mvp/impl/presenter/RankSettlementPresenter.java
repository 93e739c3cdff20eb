/*
 * Handles the ranked settlement screen: creating a new ranked room and adding a player as a buddy.
 * Results go to the view on success, and errors go to Tu.get().tu.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankSettlementContract;

public class RankSettlementPresenter implements RankSettlementContract.Presenter {

    @Model
    RankSettlementContract.Model model;
    @View
    RankSettlementContract.View view;


    @Override
    public void createRankRoom(int type, boolean isMatch, String userId) {
        // type, isMatch and userId reach the model unchanged, and the new room goes to
        // createRankRoomSuccess.
        model.createRankRoom(type, isMatch, userId, new HttpCallback<CreateRankRoom>() {

            @Override
            public void success(CreateRankRoom createRankRoom) {
                view.createRankRoomSuccess(createRankRoom);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void addBuddy(String userId, final int position) {
        // The user id goes to the model as given. Only success reaches the view, with position
        // echoed back; a failure reaches Tu alone.
        model.addBuddy(userId, new HttpCallback<String>() {

            @Override
            public void success(String result) {
                view.addBuddySuccess(position);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }
}
