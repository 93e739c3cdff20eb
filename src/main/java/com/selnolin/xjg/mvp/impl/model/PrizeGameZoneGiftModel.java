/*
 * For the prize zone gift screen, enters a same-city or ranking prize game and fetches a zone's
 * gift list by id.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.PrizeGameZoneGiftContract;
import com.selnolin.xjg.ui.activity.PrizeGameZoneGiftActivity;

@GainLifecycle(lifeKey = PrizeGameZoneGiftActivity.class)
public class PrizeGameZoneGiftModel implements PrizeGameZoneGiftContract.Model {
    @GainApi
    Api api;

    @Override
    public void loadPrizeItemZoneGame(boolean sameCity, String id, HttpCallback<ApplyResult> callback) {
        Gain.load(api.applyPrizeByType(sameCity ? "Samecity.PrizeEntry" : "Ranking.PrizeEntry", id), callback);
    }

    @Override
    public void loadPrizeZoneGiftData(String id, HttpArrayCallback<GiftBean> callback) {
        // The gift list always uses the Samecity route, with no ranking variant, and goes through
        // applyPrizeByType, the same Api method used for prize entry.
        Gain.exe(api.applyPrizeByType("Samecity.PrizeList", id), callback);
    }
}
