/*
 * Declares creating a theme room without arguments; the model's callback carries a CreateRankRoom,
 * and the view's createThemeRoom takes that same type.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.bean.CreateRankRoom;
import com.selnolin.xjg.http.HttpCallback;

public interface ThemeGameZoneContract {
    interface View {
        void createThemeRoom(CreateRankRoom rankRoom);
    }

    interface Model {
        void createThemeRoom(HttpCallback<CreateRankRoom> callback);
    }

    interface Presenter {
        void createThemeRoom();
    }

}
