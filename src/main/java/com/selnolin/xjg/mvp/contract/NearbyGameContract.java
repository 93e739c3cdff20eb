/*
 * Nearby game screen roles: loading game areas by address, applying for a prize by id, loading
 * banners and running a countdown that refreshes numbers. Its View also receives city changes
 * through LocateContract.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.bean.XBannerInfo;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface NearbyGameContract {

    interface View extends LocateContract{

        void onCountDownRefreshGameZoneNumber(int index);

        void loadGameArea(List<GameTypeBean> list);

        void applyPrizeSuccess(ApplyResult applyResult);

        void loadGameBanner(List<XBannerInfo> list);
    }

    interface Presenter {

        void loadGameArea(String addr);

        void applyPrizeByType(String id);

        void startCountDownRefreshGameZoneNumber(List<GameTypeBean> list);

        void releaseCountDownRefreshGameZoneNumber();

        void loadGameBanner();
    }

    interface Model {

        void loadGameArea(String addr, HttpArrayCallback<GameTypeBean> httpCallback);

        /**
         * The callback here yields one ApplyResult, the type View.applyPrizeSuccess takes.
         */
        void applyPrizeByType(String id, HttpCallback<ApplyResult> httpArrayCallback);

        void loadGameBanner(HttpArrayCallback<XBannerInfo> httpArrayCallback);

        /**
         * Returns its list directly rather than through a callback.
         */
        List<Integer> randomRefreshNumberTime(int count);

        List<Integer> randomRefreshNumberSize(int count);
    }
}
