/*
 * Handles the drill selection screen: fetching a level, starting a match or drill, paging through
 * buddies and inviting one. Each method hands the model a callback and forwards only selected
 * outcomes to the view. Several failures are swallowed or only passed to Tu.get().tu, so the view
 * hears nothing on those paths. The view and model fields must be set from outside before any
 * call.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.DrillSelectContract;

public class DrillSelectPresenter implements DrillSelectContract.Presenter {
    @View
    DrillSelectContract.View view;

    @Model
    DrillSelectContract.Model model;

    /**
     * The position argument is not sent to the model. The callback holds it and hands it back with
     * the Level so the view can tie the reply to the item that asked.
     */
    @Override
    public void getLevel(int position) {
        model.getLevel(new HttpCallback<Level>(){
            @Override
            public void success(Level data) {
                view.level(position, data);
            }

            // A failure produces no view call, so the item at that position receives no level.
            @Override
            public void onFailed(String errMessage) {
            }
        });
    }

    @Override
    public void startMatch(boolean conn, String token) {
        model.startMatch(conn, token, new HttpCallback<String>(){
            @Override
            public void success(String data) {
                view.matchSuccess();
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }

    @Override
    public void startDrill(boolean b, String rid, String token) {
        // The arguments are reordered: token goes before rid when passed to the model. Both
        // callbacks are empty, so neither outcome reaches the view.
        model.startDrill(b, token, rid, new HttpCallback<String>(){
            @Override
            public void success(String data) {
            }

            @Override
            public void onFailed(String errMessage) {
            }
        });
    }

    @Override
    public void loadBuddy(int page, String token) {
        // On success the single Buddy page object goes to the view. On failure only the error text
        // is passed on, and the view gets no call.
        model.loadBuddy(page, token, new HttpCallback<Buddy>(){
            @Override
            public void success(Buddy data) {
                view.loadBuddy(data);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }

    @Override
    public void inviteBuddy(String rid, String token, String conn, int type) {
        // Here conn is a String, unlike the boolean conn of startMatch. The view sees only true or
        // false.
        model.inviteBuddy(rid, token, conn, type, new HttpCallback<String>(){
            @Override
            public void success(String data) {
                view.inviteBuddy(true);
            }

            @Override
            public void onFailed(String errMessage) {
                view.inviteBuddy(false);
            }
        });
    }
}
