/*
 * Fetches the game config, stores it through GoXml.putGameCongif, and then calls the view with the
 * game type it was given.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MorePrizeContract;
import com.selnolin.xjg.util.GoXml;

public class MorePrizePresenter implements MorePrizeContract.Presenter {

    @Model
    MorePrizeContract.Model model;

    @View
    MorePrizeContract.View view;

    public MorePrizePresenter() {
    }

    @Override
    public void loadConfig(GameTypeBean type) {
        model.loadConfig(new HttpCallback<GameConfig>() {
            @Override
            public void success(GameConfig data) {
                GoXml.putGameCongif(data);
                // The view receives the type that was passed in, not the config. On failure,
                // loadConfig is never called on the view.
                view.loadConfig(type);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

}
