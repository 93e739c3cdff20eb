/*
 * Drives the prize game-zone screen by fetching the zone item, the first page of gifts and a prize
 * item's apply result through the model, each with its own callback. Each success hands its
 * payload unchanged to the view. Zone and item failures pass the error text to Tu.get().tu, while
 * a failed gift page reaches neither Tu nor the view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.http.HttpMultiCallback;
import com.selnolin.xjg.mvp.contract.PrizeGameZoneContract;

import java.util.List;

public class PrizeGameZonePresenter implements PrizeGameZoneContract.Presenter {

    @Model
    PrizeGameZoneContract.Model model;
    @View
    PrizeGameZoneContract.View view;

    @Override
    public void loadGameZone() {
        // HttpMultiCallback delivers a single GameZoneItem here rather than a list, and that one
        // item goes to the view.
        model.loadGameZone(new HttpMultiCallback<GameZoneItem>() {

            @Override
            public void success(GameZoneItem item) {
                view.loadGameZone(item);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void loadPageOneGift() {

        // The presenter's loadPageOneGift maps onto the model's loadGiftPageOne, and no page
        // argument is passed in the request.
        model.loadGiftPageOne(new HttpArrayCallback<GiftBean>() {

            @Override
            public void success(List<GiftBean> giftList) {
                view.loadPageOneGift(giftList);
            }

            @Override
            public void onFailed(String e) {
            }
        });
    }

    @Override
    public void loadPrizeItemZoneGame(boolean isPrizePageEntrance, String awardId) {

        model.loadPrizeItemZoneGame(isPrizePageEntrance, awardId,new HttpCallback<ApplyResult>() {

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

}
