/*
 * Feeds the prize game zone screen with the ranking zone list, the first page of gifts, and prize
 * entry. Requests are independent, and the model holds no state beyond the api field.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.http.HttpMultiCallback;
import com.selnolin.xjg.mvp.contract.PrizeGameZoneContract;
import com.selnolin.xjg.ui.activity.PrizeGameZoneActivity;

@GainLifecycle(lifeKey = PrizeGameZoneActivity.class)
public class PrizeGameZoneModel implements PrizeGameZoneContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadGameZone(HttpMultiCallback<GameZoneItem> callback) {
        Gain.exe(api.loadRankZone("Ranking.GetObtain", 1), callback);
    }

    @Override
    public void loadGiftPageOne(HttpArrayCallback<GiftBean> callback) {
        // The page is fixed at 1, so this model only ever fetches the first page of gifts.
        Gain.exe(api.loadMyGift("User.present_lists", 1), callback);
    }

    @Override
    public void loadPrizeItemZoneGame(boolean sameCity, String id, HttpCallback<ApplyResult> callback) {
        // Uses the same route choice as the entry requests in PrizeApplyModel and
        // PrizeGameZoneGiftModel.
        Gain.load(api.applyPrizeByType(sameCity ? "Samecity.PrizeEntry" : "Ranking.PrizeEntry", id), callback);
    }
}
