/*
 * Loads gifts for UserHomeGiftFragment: loadGift builds api.loadUserVideos with the
 * "User.users_present" method string, tofuid and p, then hands that call and the GiftBean array
 * callback to Gain.exe.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.mvp.contract.UserHomeGiftContract;
import com.selnolin.xjg.ui.fragment.UserHomeGiftFragment;

@GainLifecycle(lifeKey = UserHomeGiftFragment.class)
public class UserHomeGiftModel implements UserHomeGiftContract.Model {

    @GainApi
    Api api;

    @Override
    public void loadGift(String tofuid, int p, HttpArrayCallback<GiftBean> callback) {
        Gain.exe(api.loadUserVideos("User.users_present", tofuid, p), callback);
    }
}
