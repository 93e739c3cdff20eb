/*
 * Declares updating the user's sign or name from a text value. Both operations share the single
 * View method updateSuccess, so the view cannot tell which one finished.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.http.HttpCallback;

public interface SimpleEditorContract {
    interface View {
        void updateSuccess();
    }

    interface Model {
        void updateSign(String text, HttpCallback<String> callback);

        void updateName(String text, HttpCallback<String> callback);
    }

    interface Presenter {
        void updateSign(String text);

        void updateName(String text);
    }
}
