/*
 * Loads the data for a prize item's game-zone gift screen: the item's apply result and its list of
 * gifts, each fetched by award id through the model. Results go straight to the view, and both
 * failure paths pass the error text to Tu.get().tu without notifying the view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.PrizeGameZoneGiftContract;

import java.util.List;

public class PrizeGameZoneGiftPresenter implements PrizeGameZoneGiftContract.Presenter {

    @Model
    PrizeGameZoneGiftContract.Model model;
    @View
    PrizeGameZoneGiftContract.View view;


    @Override
    public void loadPrizeItemZoneGame(boolean isPrizePageEntrance, String awardId) {

        // Unlike loadPrizeZoneGiftData, this request also carries the isPrizePageEntrance flag to
        // the model.
        model.loadPrizeItemZoneGame(isPrizePageEntrance, awardId, new HttpCallback<ApplyResult>() {

            @Override
            public void success(ApplyResult applyResult) {
                view.loadPrizeItemZoneGame(applyResult);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void loadPrizeZoneGiftData(String awardId) {
        model.loadPrizeZoneGiftData(awardId, new HttpArrayCallback<GiftBean>() {

            @Override
            public void success(List<GiftBean> result) {
                // The gift list goes to the view as received, with no filtering or empty check.
                view.loadPrizeZoneGiftData(result);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }
}
