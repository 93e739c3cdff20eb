/*
 * Drill settings roles: the Presenter loads a Level and creates a room. The Model takes the same
 * flag plus a callback whose result type, CreateRankRoom, matches what View.createDrillRoom
 * receives.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;

public interface DrillSettContract {

    interface View {

        void loadLevel(Level level);

        void createDrillRoom(CreateRankRoom room);
    }

    interface Presenter {

        void loadLevel();

        void createDrillRoom(boolean isCreate);
    }

    interface Model {

        void loadLevel(HttpCallback<Level> httpCallback);

        void createDrillRoom(boolean isCreate ,HttpCallback<CreateRankRoom> httpCallback);
    }
}
