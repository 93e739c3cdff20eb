/*
 * Loads a user's ranker data and relays it to the view. A response that arrives successfully but
 * carries a non-zero code is treated as a failure.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.Ranker;
import com.selnolin.xjg.http.HttpMultiCallback;
import com.selnolin.xjg.mvp.contract.RankerContract;

public class RankerPresenter implements RankerContract.Presenter {

    @Model
    RankerContract.Model model;
    @View
    RankerContract.View view;

    @Override
    public void loadRanker(int userId) {
        model.loadRanker(userId, new HttpMultiCallback<Ranker>() {

            @Override
            public void success(Ranker ranker) {
                // A code of 0 means success. Any other code is routed to onFailed with the
                // response's message, so the view gets null in that case too; for example, code 1
                // sends getMsg() to Tu and calls loadRanker(null).
                if (ranker.getCode() == 0) {
                    view.loadRanker(ranker);
                } else {
                    onFailed(ranker.getMsg());
                }
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
                view.loadRanker(null);
            }
        });
    }

}
