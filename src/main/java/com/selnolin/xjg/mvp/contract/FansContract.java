/*
 * Fans screen roles: the Presenter pages through loadFans and loadAttent. Both Model calls use an
 * array callback of UserBean, and View.loadFans is the only receiving method.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.UserBean;
import com.selnolin.xjg.http.HttpArrayCallback;

import java.util.List;

public interface FansContract {

    interface View {
        
        void loadFans(List<UserBean> list);
    }

    interface Presenter {

        void loadFans(int page);

        void loadAttent(int page);
    }

    interface Model {

        void loadFans(int page, HttpArrayCallback<UserBean> httpArrayCallback);

        void loadAttent(int page, HttpArrayCallback<UserBean> httpArrayCallback);
    }
}
