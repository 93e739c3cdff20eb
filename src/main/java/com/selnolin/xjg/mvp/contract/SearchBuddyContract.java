/*
 * Declares searching for buddies by keyword and page, and adding one by user id. Search results
 * are the nested SearchInfo items of SearchBean, passed through an array callback to the model and
 * to the view as a list.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.SearchBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface SearchBuddyContract {
    interface View {
        void addBuddySuccess();

        void searchResult(List<SearchBean.SearchData.SearchInfo> list);
    }

    interface Model {
        void addBuddy(String userId, HttpCallback<String> callback);

        void search(String keyword, int page, HttpArrayCallback<SearchBean.SearchData.SearchInfo> callback);
    }

    interface Presenter {
        void addBuddy(String userId);

        void search(String keyword, int page);
    }
}
