/*
 * Roles for leaving a room: the Presenter takes an ExitRoomEvent, the Model takes the same event
 * plus a String callback, and the View declares nothing.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.event.ExitRoomEvent;
import com.selnolin.xjg.http.HttpCallback;

public interface MainContract {

    interface View {

    }

    interface Presenter {

        void exitRoom(ExitRoomEvent exitRoomEvent);
    }

    interface Model {

        void exitRoom(ExitRoomEvent exitRoomEvent, HttpCallback<String> httpCallback);
    }
}
