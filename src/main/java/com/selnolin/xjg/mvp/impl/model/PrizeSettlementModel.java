/*
 * On the prize settlement screen, enters another prize game and sends a friend request to a user,
 * both through Gain.load.
 */
package com.selnolin.xjg.mvp.impl.model;

import android.text.TextUtils;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.PrizeSettlementContract;
import com.selnolin.xjg.ui.activity.PrizeSettlementActivity;

@GainLifecycle(lifeKey = PrizeSettlementActivity.class)
public class PrizeSettlementModel implements PrizeSettlementContract.Model {

    @GainApi
    Api api;

    @Override
    public void applyPrizeByType(String type, String id, HttpCallback<ApplyResult> callback) {
        // A null or empty type selects Ranking.PrizeEntry, and any non-empty type, whatever its
        // content, selects Samecity.PrizeEntry.
        Gain.load(api.applyPrizeByType(TextUtils.isEmpty(type) ? "Ranking.PrizeEntry" : "Samecity.PrizeEntry", id), callback);
    }

    @Override
    public void addBuddy(String userId, HttpCallback<String> callback) {
        Gain.load(api.addBuddy("User.hxfriends", userId), callback);
    }
}
