/*
 * Declares creating a rank room from a size, team flag and type, and adding a buddy. The
 * presenter's addBuddy takes a list position that the model call does not, and addBuddySuccess
 * hands that position to the view.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.http.HttpCallback;

public interface RankSettlementContract {
    interface View {
        void createRankRoomSuccess(CreateRankRoom rankRoom);
        void addBuddySuccess(int position);
    }

    interface Model {
        void createRankRoom(int size, boolean isTeam, String type, HttpCallback<CreateRankRoom> callback);
        void addBuddy(String userId, HttpCallback<String> callback);
    }

    interface Presenter {
        void createRankRoom(int size, boolean isTeam, String type);
        void addBuddy(String userId, int position);
    }

}
