/*
 * Roles for joining a room from an invite dialog. The Model's callback yields a JoinRoom, while
 * View.joinResult takes a CreateRankRoom, a list of UserBean and the isRank flag instead.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.JoinRoom;
import com.selnolin.xjg.http.HttpCallback;

import java.util.ArrayList;

public interface InviteDialogContract {

    interface View {

        void joinResult(CreateRankRoom room, ArrayList<UserBean> list, boolean isRank);
    }

    interface Presenter {

        void joinRoom(boolean isRank, boolean isRoomOwner, String id, String psw);
    }

    interface Model {

        void joinRoom(boolean isRank, boolean isRoomOwner, String id, String psw, HttpCallback<JoinRoom> httpCallback);
    }
}
