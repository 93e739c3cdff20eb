/*
 * Loads the game configuration for the multi-prize game screen and passes the result to the
 * caller's callback; the model keeps no state.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MorePrizeContract;
import com.selnolin.xjg.ui.activity.MorePrizeGameActivity;

@GainLifecycle(lifeKey = MorePrizeGameActivity.class)
public class MorePrizeModel implements MorePrizeContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadConfig(HttpCallback<GameConfig> callback) {
        // This request goes through Gain.load, whereas most request methods in these models use
        // Gain.exe.
        Gain.load(api.loadGameConfig("QuestionConfig.Getconfig"), callback);
    }
}
