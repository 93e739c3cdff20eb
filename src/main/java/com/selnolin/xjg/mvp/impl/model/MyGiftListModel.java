/*
 * Backs the gift list screen with a paged fetch of the user's gifts and a claim request for a
 * single gift, each forwarded with its callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.MyGiftListContract;
import com.selnolin.xjg.ui.activity.MyGiftListActivity;

@GainLifecycle(lifeKey = MyGiftListActivity.class)
public class MyGiftListModel implements MyGiftListContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadMyGift(int page, HttpArrayCallback<GiftBean> callback) {
        Gain.exe(api.loadMyGift("User.users_present", page), callback);
    }

    @Override
    public void obtainGift(String giftId, HttpCallback<String> callback) {
        // The fixed "1" sits in the slot where ObtainGiftModel passes an address id, so a claim
        // made here always sends "1" instead of a chosen address.
        Gain.load(api.obtainGift("User.receive_present", giftId, "1"), callback);
    }
}
