/*
 * Creates the next room and sends friend requests from the settlement screen. createRankRoom picks
 * its request by mode and isTheme, and both methods hand their call with the callback to
 * Gain.load.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RankSettlementContract;
import com.selnolin.xjg.ui.activity.RankSettlementActivity;

@GainLifecycle(lifeKey = {RankSettlementActivity.class})
public class RankSettlementModel implements RankSettlementContract.Model {

    @GainApi
    Api api;

    @Override
    public void createRankRoom(int mode, boolean isTheme, String levelName, HttpCallback<CreateRankRoom> callback) {
        // Mode 10 sends levelName to createRankRoom. Any other mode ignores levelName and calls
        // createDrillRoom, using Special when isTheme is true and Confrontationiz otherwise; for
        // example, mode 2 unthemed sends Confrontationiz.GentAhotelRoom. No encoding happens, so
        // every path reaches Gain.load.
        if (mode == 10) {
            Gain.load(api.createRankRoom("Match.GentAhotelRoom", levelName), callback);
        } else {
            if (isTheme){
                Gain.load(api.createDrillRoom("Special.GentAhotelRoom"), callback);
            }else {
                Gain.load(api.createDrillRoom("Confrontationiz.GentAhotelRoom"), callback);
            }
        }
    }

    @Override
    public void addBuddy(String mUserId, HttpCallback<String> callback) {
        Gain.load(api.addBuddy("User.hxfriends", mUserId), callback);
    }
}
