/*
 * Declares paging system messages: the presenter takes the page, the model also takes an array
 * callback of SystemMessageBean, and the view receives that page's list.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.SystemMessageBean;
import com.selnolin.xjg.http.HttpArrayCallback;

import java.util.List;

public interface SystemMsgContract {
    interface View {
        void loadSystemMsg(List<SystemMessageBean> systemMessageBeans);
    }

    interface Model {
        void loadSystemMsg(int page, HttpArrayCallback<SystemMessageBean> callback);
    }

    interface Presenter {
        void loadSystemMsg(int page);
    }
}
