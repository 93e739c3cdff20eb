/*
 * Declares paging rankers: the model takes a page and a multi callback typed to Ranker, and the
 * view receives a single Ranker.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.Ranker;
import com.selnolin.xjg.http.HttpMultiCallback;

public interface RankerContract {
    interface Model {
        void loadRanker(int page, HttpMultiCallback<Ranker> callback);
    }

    interface View {
        void loadRanker(Ranker ranker);
    }


    interface Presenter {
        void loadRanker(int page);
    }
}
