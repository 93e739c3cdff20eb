/*
 * Address form roles: the Presenter takes eight text fields, the Model takes them in the same
 * order plus a callback, and the View learns only success or failure.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.http.HttpCallback;

public interface EditorAddressContract {

    interface View {

        void onSubmitResult(boolean isSuccess);
    }

    interface Presenter {

        void onSubmit(String name, String phone, String zip, String province, String city, String district, String tag, String street);
    }

    interface Model {

        void onSubmit(String name, String phone, String zip, String province, String city, String district, String tag, String street, HttpCallback<String> httpCallback);
    }
}
