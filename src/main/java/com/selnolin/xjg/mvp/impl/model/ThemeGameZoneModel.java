/*
 * Creates a themed room by sending, through Gain.load, the same Special room creation request that
 * RankSettlementModel uses for themed modes other than 10.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.ThemeGameZoneContract;
import com.selnolin.xjg.ui.activity.ThemeGameZoneActivity;

@GainLifecycle(lifeKey = {ThemeGameZoneActivity.class})
public class ThemeGameZoneModel implements ThemeGameZoneContract.Model{

    @GainApi
    Api api;

    @Override
    public void createThemeRoom(HttpCallback<CreateRankRoom> callback) {
        // Takes no level or topic; the action string is the only argument sent.
        Gain.load(api.createDrillRoom("Special.GentAhotelRoom"), callback);
    }
}
