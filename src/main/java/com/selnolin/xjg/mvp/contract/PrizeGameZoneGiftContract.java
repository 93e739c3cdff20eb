/*
 * Declares the view, model and presenter roles for loading gift data by room id and an ApplyResult
 * by theme flag and type. Each Model method takes its Presenter counterpart's arguments plus a
 * callback: the gift list uses an array callback and the single result uses a plain one.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface PrizeGameZoneGiftContract {
    interface View {
        void loadPrizeZoneGiftData(List<GiftBean> giftBeans);
        void loadPrizeItemZoneGame(ApplyResult applyBean);
    }
    interface Model {
        void loadPrizeZoneGiftData(String roomId, HttpArrayCallback<GiftBean> callback);
        void loadPrizeItemZoneGame(boolean isTheme,String type, HttpCallback<ApplyResult> callback);
    }
    interface Presenter {
        void loadPrizeZoneGiftData(String roomId);
        void loadPrizeItemZoneGame(boolean isTheme,String type);
    }
}
