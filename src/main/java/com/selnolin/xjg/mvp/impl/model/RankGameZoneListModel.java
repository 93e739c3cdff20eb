/*
 * Backs the rank zone list: loads the user's level and the zone items, and creates rank or drill
 * rooms. Each method builds one call on the injected api and passes it to Gain with the callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.http.HttpMultiCallback;
import com.selnolin.xjg.mvp.contract.RankGameZoneListContract;
import com.selnolin.xjg.ui.activity.RankGameZoneListActivity;

/**
 * 排位赛专区模块逻辑实现
 */
@GainLifecycle(lifeKey = RankGameZoneListActivity.class)
public class RankGameZoneListModel implements RankGameZoneListContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadLevel(HttpCallback<Level> callback) {
        Gain.exe(api.getUserLevel("Match.levels"), callback);
    }

    @Override
    public void loadRankGameZone(HttpMultiCallback<GameZoneItem> callback) {
        // The zone request always sends 0 as its second argument; no parameter of this method
        // changes it.
        Gain.exe(api.loadRankZone("Ranking.GetObtain",0), callback);
    }

    @Override
    public void createRankMatchRoom(String levelId, HttpCallback<CreateRankRoom> callback) {
        // Only the rank room request carries a level id; the drill room request below sends its
        // action string alone.
        Gain.load(api.createRankRoom("Match.GentAhotelRoom", levelId), callback);
    }

    @Override
    public void createDrillMatchRoom(HttpCallback<CreateRankRoom> callback) {
        Gain.load(api.createDrillRoom("Confrontationiz.GentAhotelRoom"), callback);
    }

}
