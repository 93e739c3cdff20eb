/*
 * Asks the model to create a theme room and passes the returned CreateRankRoom object to
 * view.createThemeRoom; the view and model fields are not assigned here and must be set before the
 * call.
 */
package com.selnolin.xjg.mvp.impl.presenter;

import com.tofu.mvp.note.Model;
import com.tofu.mvp.note.View;
import com.tofu.mvp.util.Tu;
import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.ThemeGameZoneContract;

public class ThemeGameZonePresenter implements ThemeGameZoneContract.Presenter {

    @View
    ThemeGameZoneContract.View view;

    @Model
    ThemeGameZoneContract.Model model;

    @Override
    public void createThemeRoom() {
        model.createThemeRoom(new HttpCallback<CreateRankRoom>() {
            @Override
            public void success(CreateRankRoom httpResult) {
                view.createThemeRoom(httpResult);
            }

            @Override
            public void onFailed(String result) {
                // On failure only the message is passed on; the view gets no callback.
                Tu.get().tu(result);
            }
        });
    }

}
