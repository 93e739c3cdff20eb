/*
 * Loads one page of gifts for a user and passes them to view.loadGift; on failure it sends null
 * and drops the error text.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.UserHomeGiftContract;

import java.util.List;

public class UserHomeGiftPresenter implements UserHomeGiftContract.Presenter {

    @View
    UserHomeGiftContract.View view;

    @Model
    UserHomeGiftContract.Model model;

    @Override
    public void loadGift(String userId, int page) {
        model.loadGift(userId, page, new HttpArrayCallback<GiftBean>() {
            @Override
            public void success(List<GiftBean> list) {
                view.loadGift(list);
            }

            @Override
            public void onFailed(String result) {
                // Null marks a failed load, so the view must not read it as an empty page.
                view.loadGift(null);
            }
        });
    }

}
