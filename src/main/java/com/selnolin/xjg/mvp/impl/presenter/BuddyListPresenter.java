/*
 * Relays buddy-list screen actions to the model's network calls and sends each callback's result
 * back to the view. Every method passes an anonymous HttpCallback or HttpArrayCallback to the
 * model, so results arrive later through success or onFailed rather than as return values. The
 * view and model fields are not assigned in this class, so code outside must set them before any
 * method runs. Only loadBuddyList checks view for null before using it.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.BuddyApply;
import com.selnolin.xjg.http.HttpArrayCallback;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.BuddyListContract;

import java.util.List;

public class BuddyListPresenter implements BuddyListContract.Presenter {
    @View
    BuddyListContract.View view;

    @Model
    BuddyListContract.Model model;

    @Override
    public void loadBuddyList(String token, int page) {
        model.loadBuddyList(new HttpCallback<Buddy>(){

            @Override
            public void success(Buddy data) {
                if(view != null){
                    view.loadBuddyListSuccess(data);
                }
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
                if(view != null){
                    // A failed load still calls loadBuddyListSuccess, passing null, so that view
                    // method must treat a null Buddy as the failure case.
                    view.loadBuddyListSuccess(null);
                }
            }
        },token,page);
    }

    @Override
    public void deleteBuddy(String token, int position) {
        model.deleteBuddy(token, new HttpCallback<String>(){
            @Override
            public void success(String data) {
                // The reply string is ignored. The position argument is echoed back unchanged so
                // the view can match the result to the entry it asked about. On failure the view
                // gets no call, and only the error text goes to Tu.get().tu.
                view.deleteBuddyResult(true, position);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }

    @Override
    public void inviteBuddy(String roomId, String token, String number, int who, int type) {
        // The who argument never reaches the model. It is only echoed into inviteBuddyResult on
        // both outcomes. The order also shifts: the model receives type right after number, ahead
        // of the callback.
        model.inviteBuddy(roomId, token, number, type, new HttpCallback<String>(){

            @Override
            public void success(String data) {
                view.inviteBuddyResult(true, who);
            }

            @Override
            public void onFailed(String errMessage) {
                view.inviteBuddyResult(false, who);
            }
        });
    }

    @Override
    public void loadApplyBuddy(int page) {
        model.loadApplyBuddy(page, new HttpArrayCallback<BuddyApply>(){
            @Override
            public void success(List<BuddyApply> data) {
                view.loadApplyBuddy(data);
            }

            @Override
            public void onFailed(String errMessage) {
                view.loadApplyBuddy(null);
            }
        });
    }

    @Override
    public void applyHandle(String id, int status) {
        model.applyHandle(id, status, new HttpCallback<String>(){
            @Override
            public void success(String data) {
                // Success echoes the caller's own id and status, not anything from the response.
                view.applyHandle(id, status);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }
}
