/*
 * Runs a paged account search and an add-buddy request through the model. Search results go
 * straight to view.searchResult, and a successful add goes to view.addBuddySuccess.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.SearchBean;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.SearchBuddyContract;

import java.util.List;

public class SearchBuddyPresenter implements SearchBuddyContract.Presenter {

    /**
     * Never assigned here; it must be set before search or addBuddy is called.
     */
    @View
    SearchBuddyContract.View view;

    @Model
    SearchBuddyContract.Model model;

    @Override
    public void search(String account, int page) {
        model.search(account, page, new HttpArrayCallback<SearchBean.SearchData.SearchInfo>() {
            @Override
            public void success(List<SearchBean.SearchData.SearchInfo> list) {
                view.searchResult(list);
            }

            @Override
            public void onFailed(String result) {
                // A failed search passes null rather than an empty list, and the error text is
                // dropped, so the view must treat null as a failed search.
                view.searchResult(null);
            }
        });
    }

    @Override
    public void addBuddy(String account) {
        model.addBuddy(account, new HttpCallback<String>() {
            @Override
            public void success(String httpResult) {
                view.addBuddySuccess();
            }

            @Override
            public void onFailed(String result) {
                // On failure only the message is passed on; the view gets no call at all.
                Tu.get().tu(result);
            }
        });
    }

}
