/*
 * Main game screen roles: loading game kinds and sub-kinds, the game config, the coin and the
 * level, and creating drill or rank rooms. Model.loadGameType returns a raw String through its
 * callback, while View.loadGameTypeSuccess takes two lists. Splitting that result into kinds and
 * sub-kinds therefore happens outside the Model interface.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.VoteBean;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface MainGameContract {

    interface View {

        void loadGameTypeSuccess(List<GameTypeBean> kindList, List<GameTypeBean> subKindList);

        void loadGameTypeEnd();

        void loadConfigSuccess(GameTypeBean gameTypeBean, GameConfig gameConfig, int timeReload);

        void loadConfigEnd(int timeReload);

        void loadCoin(VoteBean coin);

        void createDrillRoom(CreateRankRoom createRankRoom);

        void loadLevel(Level level);

        void createRankRoom(GameTypeBean gameTypeBean, CreateRankRoom createRankRoom);
    }

    interface Presenter {

        void loadGameType();

        /**
         * The gameTypeBean and timeReload given here are not Model arguments, yet
         * View.loadConfigSuccess and loadConfigEnd expect them back alongside the config.
         */
        void loadGameConfig(GameTypeBean gameTypeBean, int timeReload);

        void loadCoin();

        void createDrillRoom();

        void loadLevel();

        void createRankRoom(GameTypeBean gameTypeBean);
    }

    interface Model {

        void loadGameType(HttpCallback<String> callback);

        void loadGameConfig(HttpCallback<GameConfig> callback);

        void loadCoin(HttpArrayCallback<VoteBean> httpCallback);

        void createDrillRoom(HttpCallback<CreateRankRoom> httpCallback);

        void loadLevel(HttpCallback<Level> httpCallback);

        void createRankRoom(String agId, HttpCallback<CreateRankRoom> httpCallback);
    }
}
