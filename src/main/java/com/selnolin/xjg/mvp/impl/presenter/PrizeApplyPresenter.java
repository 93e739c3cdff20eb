/*
 * Relays prize-application requests from the view to the model and hands each asynchronous result
 * back to the view. Each method passes its arguments straight to the matching model call with an
 * anonymous callback. On success the callback forwards the payload to a view method. On failure,
 * applyPrizeByType and loadAwards pass the error text to Tu.get().tu, while the level and coin
 * loads do nothing. No code here assigns or null-checks the model and view fields, so both must be
 * set before any method is called.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.video.bean.VoteBean;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.bean.Award;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.PrizeApplyContract;
import com.selnolin.xjg.util.CollectionUtils;

import java.util.List;

public class PrizeApplyPresenter implements PrizeApplyContract.Presenter {

    @Model
    PrizeApplyContract.Model model;
    @View
    PrizeApplyContract.View view;


    @Override
    public void applyPrizeByType(boolean isPrizePageEntrance, String awardId) {
        // The isPrizePageEntrance flag and awardId reach the model unchanged; on failure no view
        // method is called, only the Tu call.
        model.applyPrizeByType(isPrizePageEntrance, awardId, new HttpCallback<ApplyResult>() {

            @Override
            public void success(ApplyResult applyResult) {
                view.applyPrizeSuccess(applyResult);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void loadAwards(boolean isPrizePageEntrance, String awardId) {

        // Whatever list the model delivers, including an empty one, goes to the view as it is.
        model.loadAwards(isPrizePageEntrance, awardId, new HttpArrayCallback<Award>() {

            @Override
            public void success(List<Award> awards) {
                view.loadAwardsSuccess(awards);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void loadLevel() {
        // A failed level load reaches neither the view nor Tu, so the view gets no callback on
        // error.
        model.loadLevel(new HttpCallback<Level>() {

            @Override
            public void success(Level level) {
                view.loadLevel(level);
            }

            @Override
            public void onFailed(String e) {

            }
        });
    }

    @Override
    public void loadCoin() {
        model.loadCoin(new HttpArrayCallback<VoteBean>() {

            @Override
            public void success(List<VoteBean> voteBeans) {
                // When the check fails, nothing reaches the view and it keeps its previous coin
                // value; otherwise only element 0 is passed on and any later entries go unused.
                if(CollectionUtils.isNotEmpty(voteBeans)){
                    view.loadCoin(voteBeans.get(0));
                }
            }

            @Override
            public void onFailed(String e) {

            }
        });
    }
}
