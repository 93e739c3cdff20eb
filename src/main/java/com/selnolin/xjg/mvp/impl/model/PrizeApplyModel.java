/*
 * Backs the prize sign-up screen: entering a prize game, listing its awards, and fetching the
 * user's level and coin profit. The sameCity flag chooses between the Samecity and Ranking
 * versions of the entry and award routes. The level and coin requests take no such flag.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.video.bean.VoteBean;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.Award;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.PrizeApplyContract;
import com.selnolin.xjg.ui.activity.PrizeApplyActivity;

import java.util.List;

@GainLifecycle(lifeKey = PrizeApplyActivity.class)
public class PrizeApplyModel implements PrizeApplyContract.Model {

    @GainApi
    Api api;

    @Override
    public void applyPrizeByType(boolean sameCity, String id, HttpCallback<ApplyResult> callback) {
        // When sameCity is true the request goes to Samecity.PrizeEntry, and when false to
        // Ranking.PrizeEntry; the id is the same either way.
        Gain.load(api.applyPrizeByType(sameCity ? "Samecity.PrizeEntry" : "Ranking.PrizeEntry", id), callback);
    }

    @Override
    public void loadAwards(boolean sameCity, String id, HttpCallback<List<Award>> callback) {
        Gain.exe(api.loadyPrizeAwards(sameCity ? "Samecity.PrizeList" : "Ranking.PrizeList", id), callback);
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
