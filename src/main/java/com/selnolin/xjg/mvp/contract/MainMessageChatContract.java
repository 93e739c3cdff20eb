/*
 * Message screen roles: paging through system messages, delivered as an array of
 * SystemMessageBean, and loading apply messages as a single SystemNotifyMsg with no page argument.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.video.bean.SystemMessageBean;
import com.selnolin.xjg.bean.SystemNotifyMsg;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface MainMessageChatContract {

    interface View {

        void loadSystemMsg(List<SystemMessageBean> list);

        void loadApplyMsg(SystemNotifyMsg systemNotifyMsg);
    }

    interface Presenter {

        void loadSystemMsg(int page);

        void loadApplyMsg();
    }

    interface Model {

        void loadSystemMsg(int page, HttpArrayCallback<SystemMessageBean> httpCallback);

        void loadApplyMsg(HttpCallback<SystemNotifyMsg> httpCallback);
    }
}
