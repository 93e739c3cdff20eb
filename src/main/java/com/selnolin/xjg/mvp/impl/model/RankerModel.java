/*
 * Loads one page of rankers by passing NewApi.loadRanker(page) to Gain.exe with the callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.Ranker;
import com.selnolin.xjg.http.HttpMultiCallback;
import com.selnolin.xjg.http.NewApi;
import com.selnolin.xjg.mvp.contract.RankerContract;
import com.selnolin.xjg.ui.activity.GameRankerActivity;

@GainLifecycle(lifeKey = {GameRankerActivity.class})
public class RankerModel implements RankerContract.Model{

    // This model uses NewApi rather than Api, and loadRanker takes only the page, with no action
    // string.
    @GainApi
    NewApi api;

    @Override
    public void loadRanker(int page, HttpMultiCallback<Ranker> callback) {
        Gain.exe(api.loadRanker(page), callback);
    }

}
