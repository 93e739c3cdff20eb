/*
 * Declares the view, presenter and model roles for a buddy list that also loads apply requests,
 * deletes buddies, handles applications and sends invites. Each Model method takes the Presenter's
 * arguments plus an HTTP callback and returns nothing, so its result arrives through that
 * callback.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.BuddyApply;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;

import java.util.List;

public interface BuddyListContract {

    interface View {

        void loadBuddyListSuccess(Buddy buddy);

        void loadApplyBuddy(List<BuddyApply> list);

        void deleteBuddyResult(boolean isSuccess, int position);

        void inviteBuddyResult(boolean isSuccess, int position);

        void applyHandle(String uid, int handleType);
    }

    interface Presenter {

        void loadBuddyList(String uid, int page);

        void loadApplyBuddy(int page);

        /**
         * The position is not a parameter of Model.deleteBuddy, so an implementation has to hold
         * it itself to hand it back through View.deleteBuddyResult.
         */
        void deleteBuddy(String uid, int position);

        void applyHandle(String from, int handleType);

        void inviteBuddy(String account, String rid, String title, int type, int position);
    }

    interface Model {

        void loadBuddyList(HttpCallback<Buddy> httpCallback, String uid, int page);

        void loadApplyBuddy(int page, HttpArrayCallback<BuddyApply> httpCallback);

        void deleteBuddy(String uid, HttpCallback<String> httpCallback);

        void applyHandle(String from, int handleType, HttpCallback<String> httpCallback);

        void inviteBuddy(String account, String rid, String title, int type, HttpCallback<String> httpCallback);
    }
}
