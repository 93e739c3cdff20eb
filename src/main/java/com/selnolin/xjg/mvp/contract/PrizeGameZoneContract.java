/*
 * Prize game zone roles: loading the zone, the first page of gifts and a prize item zone game. The
 * zone uses an HttpMultiCallback, the gifts an array callback, and the prize item a single
 * ApplyResult callback. The category argument of loadPrizeItemZoneGame is a boolean.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GameZoneItem;
import com.selnolin.xjg.bean.GiftBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.http.HttpMultiCallback;

import java.util.List;

public interface PrizeGameZoneContract {

    interface View {

        void loadGameZone(GameZoneItem gameZoneItem);

        void loadPageOneGift(List<GiftBean> list);

        void loadPrizeItemZoneGame(ApplyResult applyResult);
    }

    interface Presenter {

        void loadGameZone();

        void loadPageOneGift();

        void loadPrizeItemZoneGame(boolean category, String id);
    }

    interface Model {

        void loadGameZone(HttpMultiCallback<GameZoneItem> httpMultiCallback);

        void loadGiftPageOne(HttpArrayCallback<GiftBean> httpCallback);

        void loadPrizeItemZoneGame(boolean category, String id, HttpCallback<ApplyResult> httpCallback);
    }
}
