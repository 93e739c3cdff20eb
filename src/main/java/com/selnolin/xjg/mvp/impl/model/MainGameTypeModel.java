/*
 * Gathers data for the arena fragment: game type, question config, user level and profit, and
 * creates rank or training rooms. Each method pairs one action name with one Api call and hands
 * the result to Gain with the caller's callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VoteBean;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MainGameContract;
import com.selnolin.xjg.ui.fragment.MainGameFragment;

/**
 * 功能描述：首页-擂台赛-model
 */

@GainLifecycle(lifeKey = MainGameFragment.class)
public class MainGameTypeModel implements MainGameContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadGameType(HttpCallback<String> callback) {
        Gain.exe(api.loadGameType("Ranking.GetObtain"), callback);
    }

    @Override
    public void loadGameConfig(HttpCallback<GameConfig> callback) {
        Gain.exe(api.loadGameConfig("QuestionConfig.Getconfig"), callback);
    }

    @Override
    public void createRankRoom(String type, HttpCallback<CreateRankRoom> callback) {
        // type is sent as given to Match.GentAhotelRoom. Room creation here goes through Gain.exe,
        // while DrillSettModel uses Gain.load.
        Gain.exe(api.createRankRoom("Match.GentAhotelRoom", type), callback);
    }

    @Override
    public void createDrillRoom(HttpCallback<CreateRankRoom> callback) {
        // Always uses the Confrontationiz action, with no special variant as in DrillSettModel.
        Gain.exe(api.createDrillRoom("Confrontationiz.GentAhotelRoom"), callback);
    }

    @Override
    public void loadLevel(HttpCallback<Level> callback) {
        Gain.exe(api.getUserLevel("Match.levels"), callback);
    }

    @Override
    public void loadCoin(HttpArrayCallback<VoteBean> callback) {
        Gain.exe(api.getProfit("User.getProfit"), callback);
    }
}
