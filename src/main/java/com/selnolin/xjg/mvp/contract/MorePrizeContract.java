/*
 * Config roles: the Model callback yields a GameConfig, while the View receives the GameTypeBean
 * given to the Presenter.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.GameConfig;
import com.selnolin.xjg.bean.GameTypeBean;
import com.selnolin.xjg.http.HttpCallback;

public interface MorePrizeContract {

    interface View {

        void loadConfig(GameTypeBean gameTypeBean);
    }

    interface Presenter {

        void loadConfig(GameTypeBean gameTypeBean);
    }

    interface Model {

        void loadConfig(HttpCallback<GameConfig> httpCallback);
    }
}
