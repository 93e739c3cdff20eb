/*
 * Declares requesting a code for a phone and updating the password from orgPwd, newPwd and the
 * code. Only the update has a View result.
 */
package com.selnolin.xjg.mvp.contract;

import com.selnolin.xjg.http.HttpCallback;

public interface UpdatePwdContract {
    interface View {
        void updateSuccess();
    }

    interface Model {
        void getCode(String phone,HttpCallback<String> callback);

        void update(String orgPwd,String newPwd,String code,HttpCallback<String> callback);
    }

    interface Presenter {
        void update(String orgPwd,String newPwd,String code);

        void getCode(String phone);
    }
}
