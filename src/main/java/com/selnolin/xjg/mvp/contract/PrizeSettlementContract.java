/*
 * Declares applying by room id and amount, and adding a buddy, across view, model and presenter.
 * The presenter's addBuddy takes a position that the model call lacks, and the view's
 * addBuddyResult pairs that position with the success flag.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.ApplyResult;
import com.selnolin.xjg.http.HttpCallback;

public interface PrizeSettlementContract {
    interface View {
        void applyPrizeByTypeSuccess(ApplyResult applyBean);
        void addBuddyResult(boolean success, int position);
    }
    interface Model {
        void applyPrizeByType(String roomId, String amount, HttpCallback<ApplyResult> callback);
        void addBuddy(String userId, HttpCallback<String> callback);
    }
    interface Presenter {
        void applyPrizeByType(String roomId, String amount);
        void addBuddy(String userId, int position);
    }
}
