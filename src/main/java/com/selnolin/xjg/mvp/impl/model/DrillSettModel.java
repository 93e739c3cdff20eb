/*
 * Loads the user's level and creates a training room for the training-settings screen. The class
 * keeps no state beyond the Api field.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.DrillSettContract;
import com.selnolin.xjg.ui.activity.DrillSettActivity;

/**
 * 功能描述：答题端-训练设置
 */

@GainLifecycle(lifeKey = DrillSettActivity.class)
public class DrillSettModel implements DrillSettContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadLevel(HttpCallback<Level> callback) {
        Gain.exe(api.getUserLevel("Match.levels"), callback);
    }

    @Override
    public void createDrillRoom(boolean special, HttpCallback<CreateRankRoom> callback) {
        // special selects the Special room-creation action and false selects the Confrontationiz
        // one. Both return a CreateRankRoom through the same callback.
        if (special) {
            Gain.load(api.createDrillRoom("Special.GentAhotelRoom"), callback);
        } else {
            Gain.load(api.createDrillRoom("Confrontationiz.GentAhotelRoom"), callback);
        }
    }

}
