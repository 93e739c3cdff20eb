/*
 * Game zone roles: loading zones, banners and the level, plus a countdown that refreshes zone
 * numbers. The Model's two random methods each take a count and return their lists directly rather
 * than through callbacks.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.GameZone;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.bean.XBannerInfo;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface MainGameZoneContract {

    interface View {

        void loadGameZone(List<GameZone> list);

        void loadBanner(List<XBannerInfo> list);

        void loadLevel(Level level);

        void onCountDownRefreshGameZoneNumber(int index);
    }

    interface Presenter {

        void loadGameZone();

        void loadBanner(int type);

        void loadLevel();

        /**
         * Takes the zone list; releaseCountDownRefreshGameZoneNumber is its counterpart.
         */
        void startCountDownRefreshGameZoneNumber(List<GameZone> list);

        void releaseCountDownRefreshGameZoneNumber();
    }

    interface Model {

        void loadGameZone(HttpArrayCallback<GameZone> httpCallback);

        void loadBanner(int id, HttpArrayCallback<XBannerInfo> httpCallback);

        void loadLevel(HttpCallback<Level> httpCallback);

        List<Integer> randomRefreshNumberTime(int count);

        List<Integer> randomRefreshNumberSize(int count);
    }
}
