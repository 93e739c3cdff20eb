/*
 * Handles the prize settlement screen's two actions: applying for a prize and adding another
 * player as a buddy. Both go through the model with callbacks that forward results to the view.
 * The buddy request first checks whether the target id is the current user's own.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import android.text.TextUtils;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.PrizeSettlementContract;
import com.selnolin.xjg.util.GoXml;

public class PrizeSettlementPresenter implements PrizeSettlementContract.Presenter {

    @Model
    PrizeSettlementContract.Model model;
    @View
    PrizeSettlementContract.View view;

    /**
     * Here isPrizePageEntrance is a String, unlike the boolean in the other prize presenters, and
     * it goes to the model unchanged.
     */
    @Override
    public void applyPrizeByType(String isPrizePageEntrance, String awardId) {
        model.applyPrizeByType(isPrizePageEntrance,awardId, new HttpCallback<ApplyResult>() {

            @Override
            public void success(ApplyResult applyResult) {
                view.applyPrizeByTypeSuccess(applyResult);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
            }
        });
    }

    @Override
    public void addBuddy(String userId, final int position) {
        //判断是否是自己
        if (TextUtils.equals(userId, GoXml.getUserId())) {
            // When the id matches GoXml.getUserId(), the call ends after this message, with no
            // request and no addBuddyResult sent to the view.
            Tu.get().tu("不能添加自己为好友哦~");
            return;
        }
        model.addBuddy(userId, new HttpCallback<String>() {

            @Override
            public void success(String result) {
                // position is only echoed back to the view together with the outcome, true here
                // and false on failure.
                view.addBuddyResult(true, position);
            }

            @Override
            public void onFailed(String e) {
                Tu.get().tu(e);
                view.addBuddyResult(false, position);
            }
        });
    }
}
