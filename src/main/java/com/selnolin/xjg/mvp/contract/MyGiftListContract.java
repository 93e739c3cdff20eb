/*
 * Gift list roles: paging through GiftBean items and obtaining one gift by gid, whose outcome
 * reaches the View only as a success flag.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface MyGiftListContract {

    interface View {

        void loadMyGift(List<GiftBean> list);

        void obtainGift(boolean isSuccess);
    }

    interface Presenter {

        void loadMyGift(int page);

        void obtainGift(String gid);
    }

    interface Model {

        void loadMyGift(int page, HttpArrayCallback<GiftBean> httpCallback);

        void obtainGift(String gid, HttpCallback<String> httpCallback);
    }
}
