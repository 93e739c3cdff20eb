/*
 * Loads incoming buddy requests page by page and sends a status for a single request, reporting
 * the results to the view.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.BuddyApply;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.NewBuddyContract;

import java.util.List;

public class NewBuddyPresenter implements NewBuddyContract.Presenter {

    @Model
    NewBuddyContract.Model model;

    @View
    NewBuddyContract.View view;

    public NewBuddyPresenter() {
    }

    @Override
    public void loadApplyBuddy(int page) {
        model.loadApplyBuddy(page, new HttpArrayCallback<BuddyApply>() {
            @Override
            public void success(List<BuddyApply> data) {
                view.loadApplyBuddy(data);
            }

            @Override
            public void onFailed(String msg) {
                // A failed list load both passes the message to Tu.get().tu and calls the view
                // with null.
                Tu.get().tu(msg);
                view.loadApplyBuddy(null);
            }
        });
    }

    @Override
    public void applyHandle(final String id, final int status) {
        model.applyHandle(id, status, new HttpCallback<String>() {
            @Override
            public void success(String data) {
                // The id and status are echoed to the view only after the model reports success.
                // On failure the view is not called.
                view.applyHandle(id, status);
            }

            @Override
            public void onFailed(String msg) {
                Tu.get().tu(msg);
            }
        });
    }

}
