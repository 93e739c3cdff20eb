/*
 * Declares submitting a message with orgName, name, title and content, and reports back to the
 * view through a single success flag.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.http.HttpCallback;

public interface UpJoinMsgContract {
    interface View {
        void submitMsg(boolean isSuccess);
    }

    interface Model {
        void submitMsg(String orgName, String name, String title, String content, HttpCallback<String> callback);
    }

    interface Presenter {
        void submitMsg(String orgName, String name, String title, String content);
    }
}
