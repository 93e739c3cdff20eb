/*
 * Declares loading the user's level and the rank game zone, and creating either a rank match room
 * for a level id or a drill match room with no argument. Both creations yield a CreateRankRoom but
 * reach the view through separate methods, so the view can tell which room type was created.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.http.HttpMultiCallback;

public interface RankGameZoneListContract {
    interface View {
        void loadLevel(Level level);
        void loadRankGameZone(GameZoneItem zoneItem);
        void createRankMatchRoom(CreateRankRoom rankRoom);
        void createDrillMatchRoom(CreateRankRoom rankRoom);
    }

    interface Model {
        void loadLevel(HttpCallback<Level> callback);
        void loadRankGameZone(HttpMultiCallback<GameZoneItem> callback);
        void createRankMatchRoom(String levelId, HttpCallback<CreateRankRoom> callback);
        void createDrillMatchRoom(HttpCallback<CreateRankRoom> callback);
    }
    interface Presenter {
        void loadLevel();
        void loadRankGameZone();
        void createRankMatchRoom(String levelId);
        void createDrillMatchRoom();
    }
}
