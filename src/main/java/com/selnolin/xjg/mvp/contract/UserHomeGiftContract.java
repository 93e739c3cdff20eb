/*
 * Declares paging gifts for a user id: the model takes an array callback of GiftBean and the view
 * gets each page's list.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.HttpArrayCallback;

import java.util.List;

public interface UserHomeGiftContract {
    interface View {
        void loadGift(List<GiftBean> giftBeans);
    }

    interface Model {
        void loadGift(String userId, int page, HttpArrayCallback<GiftBean> callback);
    }

    interface Presenter {
        void loadGift(String userId, int page);
    }
}
