/*
 * Loads the level for the drill settings screen and creates a drill room, forwarding each success
 * to the view. Neither failure reaches the view. A level failure is dropped, and a room failure
 * only passes its text to Tu.get().tu. The view and model fields must be set before either call.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.DrillSettContract;

public class DrillSettPresenter implements DrillSettContract.Presenter {
    @View
    DrillSettContract.View view;

    @Model
    DrillSettContract.Model model;

    @Override
    public void loadLevel() {
        model.loadLevel(new HttpCallback<Level>(){
            @Override
            public void success(Level data) {
                view.loadLevel(data);
            }

            // A failure is ignored, and the view receives no level.
            @Override
            public void onFailed(String errMessage) {

            }
        });
    }

    @Override
    public void createDrillRoom(boolean conn) {
        // The conn flag is passed through unchanged. On failure only the error text goes to
        // Tu.get().tu, and the view is not called.
        model.createDrillRoom(conn, new HttpCallback<CreateRankRoom>() {
            @Override
            public void success(CreateRankRoom data) {
                view.createDrillRoom(data);
            }

            @Override
            public void onFailed(String errMessage) {
                Tu.get().tu(errMessage);
            }
        });
    }
}
