/*
 * Roles for claiming a gift: loading an AdrBean and obtaining a gift by gid with an address
 * string, whose outcome the View sees only as a success flag.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.AdrBean;
import com.selnolin.xjg.http.HttpCallback;

public interface ObtainGiftContract {

    interface View {

        void loadAdr(AdrBean adr);

        void obtainGift(boolean isSuccess);
    }

    interface Presenter {

        void loadAdr();

        void obtainGift(String gid, String addr);
    }

    interface Model {

        void loadAdr(HttpCallback<AdrBean> httpCallback);

        void obtainGift(String gid, String addr, HttpCallback<String> httpCallback);
    }
}
