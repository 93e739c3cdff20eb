/*
 * Requests a verification code and registers a user. obtainCode signs the mobile number with an
 * MD5 digest before asking for the code, while register sends its fields without a signature.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.RegisterContract;
import com.selnolin.xjg.ui.activity.RegisterActivity;
import com.selnolin.xjg.util.MD5Util;

@GainLifecycle(lifeKey = {RegisterActivity.class})
public class RegisterModel implements RegisterContract.Model{

    @GainApi
    Api api;

    @Override
    public void obtainCode(String mobile, HttpCallback<String> callback) {
        // The signed text is "mobile=", the number, "&", then a fixed key string; for mobile
        // 13800000000 it begins "mobile=13800000000&". The MD5 of that text goes out as sign, next
        // to the plain mobile number.
        String signstr = "mobile=" + mobile + "&" + "YOUR_API_SIGN_KEY";
        String sign= MD5Util.getMD5(signstr);
        Gain.exe(api.getCode("Login.getCode", sign, mobile), callback);
    }

    @Override
    public void register(String mobile, String code, String pwd, HttpCallback<String> callback) {
        // pwd is passed twice, filling both password arguments, then code, and "android" is sent
        // as a fixed literal.
        Gain.exe(api.register("Login.userReg", mobile, pwd, pwd, code, "android"), callback);
    }

}
