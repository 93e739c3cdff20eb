/*
 * Loads an AdrBean and claims a gift for a given adrId and giftId, forwarding the results to the
 * view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.AdrBean;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.ObtainGiftContract;

public class ObtainGiftPresenter implements ObtainGiftContract.Presenter {

    @Model
    ObtainGiftContract.Model model;

    @View
    ObtainGiftContract.View view;

    public ObtainGiftPresenter() {
    }

    @Override
    public void loadAdr() {
        model.loadAdr(new HttpCallback<AdrBean>() {
            @Override
            public void success(AdrBean data) {
                view.loadAdr(data);
            }

            @Override
            public void onFailed(String msg) {
                // On failure the message goes to Tu.get().tu, and the view still gets a loadAdr
                // call with null.
                Tu.get().tu(msg);
                view.loadAdr(null);
            }
        });
    }

    @Override
    public void obtainGift(String adrId, String giftId) {
        model.obtainGift(adrId, giftId, new HttpCallback<String>() {
            @Override
            public void success(String data) {
                // Only success reaches the view, always as true. A failed claim is sent to
                // Tu.get().tu alone.
                view.obtainGift(true);
            }

            @Override
            public void onFailed(String msg) {
                Tu.get().tu(msg);
            }
        });
    }

}
