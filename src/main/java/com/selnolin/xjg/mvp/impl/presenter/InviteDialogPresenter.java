/*
 * Joins a room through the model and builds the room object the view needs from the reply plus the
 * caller's own arguments. Success and failure both end in a single joinResult call, with a boolean
 * that tells them apart.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.JoinRoom;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.InviteDialogContract;

public class InviteDialogPresenter implements InviteDialogContract.Presenter {
    @View
    InviteDialogContract.View view;

    @Model
    InviteDialogContract.Model model;

    @Override
    public void joinRoom(boolean conn, boolean isRank, String number, String token) {
        model.joinRoom(conn, isRank, number, token, new HttpCallback<JoinRoom>(){
            @Override
            public void success(JoinRoom data) {
                // The room handed to the view is built locally. Its num comes from the reply's
                // number. Its chatrooms and rankId are filled with the number and token arguments
                // the caller passed in, not with values from the server.
                final CreateRankRoom room = new CreateRankRoom();
                room.setNum(data.getNumber());
                room.setChatrooms(number);
                room.setRankId(token);
                view.joinResult(room, data.getUser(), true);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
                // On failure the view gets a null room, a null user and false, after the error
                // text is passed to Tu.get().tu.
                view.joinResult(null, null, false);
            }
        });
    }
}
