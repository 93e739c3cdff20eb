/*
 * Saves one frequently used address from the address editor screen with a single request.
 */
package com.selnolin.xjg.mvp.impl.model;

import android.text.TextUtils;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.EditorAddressContract;
import com.selnolin.xjg.ui.activity.EditorAddressActivity;

/**
 * 功能描述：编辑常用地址
 */

@GainLifecycle(lifeKey = EditorAddressActivity.class)
public class EditorAddressModel implements EditorAddressContract.Model {

    @GainApi
    Api api;

    @Override
    public void onSubmit(String aId, String remark, String isDefault,
                         String contacts, String phone, String provice, String district, String city,
                         HttpCallback<String> callback) {
        // A null or empty aId marks a new address and selects User.add_address; any other aId
        // selects User.edit_address. Both branches send the same fields in the same order, with
        // city placed before district even though the method receives district first.
        if (TextUtils.isEmpty(aId)) {
            Gain.load(api.setAddress("User.add_address", aId, contacts, phone, provice, city, district, isDefault, remark), callback);
        } else {
            Gain.load(api.setAddress("User.edit_address", aId, contacts, phone, provice, city, district, isDefault, remark), callback);
        }
    }
}
