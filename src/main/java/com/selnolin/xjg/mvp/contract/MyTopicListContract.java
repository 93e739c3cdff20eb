/*
 * Roles for paging through a list of MyTopic items, with the Model taking the page number and an
 * array callback.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.MyTopic;
import com.selnolin.xjg.http.HttpArrayCallback;

import java.util.List;

public interface MyTopicListContract {

    interface View {

        void loadMyTopic(List<MyTopic> list);
    }

    interface Presenter {

        void loadMyTopic(int page);
    }

    interface Model {

        void loadMyTopic(int page, HttpArrayCallback<MyTopic> httpCallback);
    }
}
