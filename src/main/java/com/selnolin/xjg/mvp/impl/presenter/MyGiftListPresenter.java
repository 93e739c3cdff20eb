/*
 * Loads the user's gift list page by page and claims a gift by id, passing the outcomes to the
 * view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MyGiftListContract;

import java.util.List;

public class MyGiftListPresenter implements MyGiftListContract.Presenter {

    @Model
    MyGiftListContract.Model model;

    @View
    MyGiftListContract.View view;

    public MyGiftListPresenter() {
    }

    @Override
    public void loadMyGift(int page) {
        model.loadMyGift(page, new HttpArrayCallback<GiftBean>() {
            @Override
            public void success(List<GiftBean> data) {
                view.loadMyGift(data);
            }

            @Override
            public void onFailed(String msg) {
                // A failed page load reaches the view as null.
                view.loadMyGift(null);
            }
        });
    }

    @Override
    public void obtainGift(String id) {
        model.obtainGift(id, new HttpCallback<String>() {
            @Override
            public void success(String data) {
                // The view is only ever told true. A failed claim sends the server message to
                // Tu.get().tu, and the view gets no call.
                view.obtainGift(true);
            }

            @Override
            public void onFailed(String msg) {
                Tu.get().tu(msg);
            }
        });
    }

}
