/*
 * Loads the user's saved addresses and claims a gift to a chosen address, forwarding each request
 * with its callback.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.selnolin.xjg.bean.AdrBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.ObtainGiftContract;

public class ObtainGiftModel implements ObtainGiftContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadAdr(HttpCallback<AdrBean> callback) {
        Gain.exe(api.loadVideoLabel("User.address_list"), callback);
    }

    @Override
    public void obtainGift(String addressId, String giftId, HttpCallback<String> callback) {
        // The Api takes the gift id before the address id, the reverse of this method's parameter
        // order.
        Gain.load(api.obtainGift("User.receive_present", giftId, addressId), callback);
    }
}
